/*
 * Page that builds a WebView in code, loads the URL taken from its arguments, shows the matching
 * title, steps back through web history before leaving, and calls reportEv when its view is
 * destroyed.
 */
package com.zenvavex.daixiaoer.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavex.daixiaoer.network.bean.ItemBean;

/**
 * 网页。地址是参数里的 redirect_url，或 "recommend" 条目的 redirect_url。
 */
public class WebViewFragment extends BaseFragment {

    protected WebView webView;
    protected TextView titleTextView;
    protected long startTime;//页面打开的时间

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getContext());
        // 链接在本页打开，返回时可以回到上一页
        webView.setWebViewClient(new WebViewClient());
        // A "recommend" item, put there by openProduct or a MyRecyclerView click, wins over the
        // plain "redirect_url" and "title" arguments; initTop applies the same rule.
        ItemBean item = (ItemBean) getArguments().getSerializable("recommend");
        webView.loadUrl(item != null ? item.getRedirect_url() : getArguments().getString("redirect_url"));
        // Taken right after loading starts, once per view creation.
        startTime = System.currentTimeMillis();
        return webView;
    }

    @Override
    public void onDestroyView() {
        // Called before super so webView is still set while reporting.
        reportEv();
        super.onDestroyView();
    }

    @Override
    public void initTop(View leftButton, TextView titleView, TextView rightButton) {
        // Kept so the title can be changed after setup.
        titleTextView = titleView;
        ItemBean item = (ItemBean) getArguments().getSerializable("recommend");
        titleView.setText(item != null ? item.getTitle() : getArguments().getString("title"));
    }

    @Override
    public void initPrompt(RelativeLayout prompt, ImageView loading, TextView promptTxt, RelativeLayout layout) {
    }

    @Override
    public void onClickback(View v) {
    }

    @Override
    public void onViewRefresh() {
    }

    @Override
    public boolean onBackPress() {
        // Returning false when there is no history lets BaseActivity fall back to the default back
        // action, which closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 离开页面时调用
     */
    public void reportEv() {
    }
}
