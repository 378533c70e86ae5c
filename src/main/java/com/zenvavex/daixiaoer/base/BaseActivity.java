/*
 * Shared base for activities built on the activity_main layout. It hands the top bar and prompt
 * views to the current fragment, gives that fragment first claim on the back key, and opens
 * JumpActivity with a "type" extra that picks the page to show. Fragments reach these helpers
 * through their listener field, for example to open login or a product, toggle the loading layer,
 * or keep recommend ids in shared data.
 */
package com.zenvavex.daixiaoer.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.network.bean.ItemBean;
import com.zenvavex.daixiaoer.network.bean.RecommendBean;
import com.zenvavex.daixiaoer.utils.ShareDataUtils;

/**
 * HomeActivity 和 JumpActivity 的基类，fragment 通过 listener 调用这里的方法。
 * 布局是 activity_main：顶部栏、内容区和提示层。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by initFragment; onBackPressed and HomeActivity.onResume read it.
     */
    protected BaseFragment mFragment;//当前显示的页面

    /**
     * 把顶部栏和提示区交给 fragment。topVisibility 是返回键和标题在 initTop 之前的状态。
     */
    protected void initFragment(BaseFragment fragment, int topVisibility) {
        mFragment = fragment;
        View back = findViewById(R.id.top_back);
        TextView title = (TextView) findViewById(R.id.top_title);
        TextView ext = (TextView) findViewById(R.id.top_ext);
        // Visibility is reset before initTop so the fragment's own settings win; the right-hand
        // text is always hidden first and stays hidden unless initTop shows it.
        back.setVisibility(topVisibility);
        title.setVisibility(topVisibility);
        ext.setVisibility(View.GONE);
        fragment.initTop(back, title, ext);
        fragment.initPrompt((RelativeLayout) findViewById(R.id.top_prompt), (ImageView) findViewById(R.id.prompt_icon),
                (TextView) findViewById(R.id.prompt_content), (RelativeLayout) findViewById(R.id.content_layout));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", JumpActivity.TYPE_LOGIN);
        startActivity(JumpActivity.class, bundle);
    }

    /**
     * 信用卡在 RecommendWebView 打开，其他产品在网页打开。所有调用处 isFinish 都是 false，这里不用它。
     */
    public void openProduct(ItemBean bean, boolean isFinish) {
        // A RecommendBean goes to RecommendWebView under "recommend"; any other item goes to page
        // type 3, WebViewFragment, which reads "title" and "redirect_url".
        Bundle bundle = new Bundle();
        if (bean instanceof RecommendBean) {
            bundle.putInt("type", JumpActivity.TYPE_RECOMMEND);
            bundle.putSerializable("recommend", bean);
        } else {
            bundle.putInt("type", 3);
            bundle.putString("title", bean.getTitle());
            bundle.putString("redirect_url", bean.getRedirect_url());
        }
        startActivity(JumpActivity.class, bundle);
    }

    public String getRecommendId(String key) {
        // Keys are prefixed, so key "a" is stored as "recommend_id_a"; the empty default comes
        // back when nothing was saved.
        return ShareDataUtils.getString(this, "recommend_id_" + key, "");
    }

    public void saveRecommendId(String key, String id) {
        ShareDataUtils.setString(this, "recommend_id_" + key, id);
    }

    public void onLoding() {
        // Shows the same top_prompt layer that initPrompt hands to the fragment.
        findViewById(R.id.top_prompt).setVisibility(View.VISIBLE);
    }

    public void endLoding() {
        findViewById(R.id.top_prompt).setVisibility(View.GONE);
    }

    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // 先交给当前页面处理
        if (mFragment != null && mFragment.onBackPress())
            return;
        super.onBackPressed();
    }
}
