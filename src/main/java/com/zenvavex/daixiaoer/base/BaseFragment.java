/*
 * Base for every page: the hosting activity is kept as listener on attach, clicks on views that
 * use the fragment as their listener are forwarded to onClickback, and the activity drives
 * initTop, initPrompt, onViewRefresh and onBackPress.
 */
package com.zenvavex.daixiaoer.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 所有页面的基类。listener 是所在的 activity；点击交给 onClickback。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        listener = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        onClickback(v);
    }

    /**
     * 顶部栏：返回键、标题、右侧文字
     */
    public abstract void initTop(View leftButton, TextView titleView, TextView rightButton);

    /**
     * 提示区：提示层、加载图标、提示文字、内容区
     */
    public abstract void initPrompt(RelativeLayout prompt, ImageView loading, TextView promptTxt, RelativeLayout layout);

    public abstract void onClickback(View v);

    /**
     * 页面显示时刷新
     */
    public abstract void onViewRefresh();

    /**
     * 返回键，返回 true 表示已处理
     */
    public abstract boolean onBackPress();
}
