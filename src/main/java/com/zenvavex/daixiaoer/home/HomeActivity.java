/*
 * Main activity that keeps the index and my fragments added at once and shows one by hiding the
 * other, recolouring the tab labels and registering the shown one as the current fragment. Tab
 * types other than the two are sent on to JumpActivity, and onResume refreshes whichever page is
 * current.
 */
package com.zenvavex.daixiaoer.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.BaseActivity;
import com.zenvavex.daixiaoer.base.BaseFragment;
import com.zenvavex.daixiaoer.base.JumpActivity;

/**
 * 主页面：首页和我的两个 tab
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_INDEX = 0;
    public static final int TAB_MY = 1;

    private IndexFragment mIndexFragment;
    private MyFragment mMyFragment;
    private TextView mTabIndex, mTabMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // JumpActivity shares this layout but never makes the tab bar visible.
        findViewById(R.id.tab_bar).setVisibility(View.VISIBLE);
        mTabIndex = (TextView) findViewById(R.id.tab_index);
        mTabMy = (TextView) findViewById(R.id.tab_my);
        mTabIndex.setOnClickListener(this);
        mTabMy.setOnClickListener(this);

        mIndexFragment = new IndexFragment();
        mMyFragment = new MyFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, mIndexFragment)
                .add(R.id.fragment_content, mMyFragment)
                .commit();
        // Sets mFragment through initFragment before onResume reads it.
        selectedTab(TAB_INDEX);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragment.onViewRefresh();
    }

    @Override
    public void onClick(View v) {
        // Any view other than tab_my, including tab_index, selects the index tab.
        selectedTab(v.getId() == R.id.tab_my ? TAB_MY : TAB_INDEX);
    }

    public void selectedTab(int type) {
        selectedTab(type, null);
    }

    /**
     * 显示这个 type 的 tab；本应用没有的 tab 在 JumpActivity 打开，bundle 作为参数
     */
    public void selectedTab(int type, Bundle bundle) {
        switch (type) {
            case TAB_INDEX:
                showTab(mIndexFragment, mMyFragment, mTabIndex, mTabMy);
                break;
            case TAB_MY:
                showTab(mMyFragment, mIndexFragment, mTabMy, mTabIndex);
                break;
            default:
                // A passed bundle is changed in place by adding "type"; for example type 40 opens
                // LoginFragment in JumpActivity.
                Bundle extras = bundle == null ? new Bundle() : bundle;
                extras.putInt("type", type);
                startActivity(JumpActivity.class, extras);
                break;
        }
    }

    private void showTab(BaseFragment show, BaseFragment hide, TextView showTab, TextView hideTab) {
        // Hiding instead of removing keeps both fragments and their state alive.
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        showTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        hideTab.setTextColor(getResources().getColor(R.color.text_dark));
        // GONE hides back and title unless the fragment's initTop shows them again.
        initFragment(show, View.GONE);
        // 第一次显示时在 onResume 刷新
        if (show.isResumed())
            show.onViewRefresh();
    }
}
