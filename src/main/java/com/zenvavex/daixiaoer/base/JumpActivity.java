/*
 * Activity that shows one fragment picked from the "type" extra, handing it the whole extras
 * bundle as arguments and a visible back button and title.
 */
package com.zenvavex.daixiaoer.base;

import android.os.Bundle;
import android.view.View;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.home.RecommendWebView;
import com.zenvavex.daixiaoer.login.LoginFragment;

/**
 * 按 type 显示一个页面。3 是网页；其他 type（21、22、25、28、31、34、37、38、39）的页面不在本应用的源码里，只显示顶部栏。
 */
public class JumpActivity extends BaseActivity {

    public static final int TYPE_LOGIN = 40;//登录
    public static final int TYPE_RECOMMEND = 41;//信用卡页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Routes the back button through onBackPressed so the fragment, such as a web page with
        // history, can handle it first.
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing type reads as 0, which, like any unmatched type, yields null and leaves only
        // the top bar.
        BaseFragment fragment = createFragment(getIntent().getIntExtra("type", 0));
        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            // commit only schedules the add, so initFragment runs before the fragment builds its
            // view; initTop can rely on arguments but not on the fragment's own views.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
            initFragment(fragment, View.VISIBLE);
        }
    }

    private BaseFragment createFragment(int type) {
        switch (type) {
            case 3:
                return new WebViewFragment();
            case TYPE_LOGIN:
                return new LoginFragment();
            case TYPE_RECOMMEND:
                return new RecommendWebView();
        }
        return null;
    }
}
