/*
 * Shows a web page for one item and, on the first back press, holds the user in a non-cancelable
 * dialog with a two-column grid of recommendations fetched from the server. Tapping a grid entry
 * loads that entry's URL in the same web view and makes it the current item. The dialog's cancel
 * and go buttons dismiss it and call listener.onBack(), and go also opens JumpActivity. State
 * shared across these paths is the dialog, the back flag, the current itemBean and the inherited
 * startTime, and Umeng events are logged at each step.
 */
package com.zenvavex.daixiaoer.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.JumpActivity;
import com.zenvavex.daixiaoer.base.WebViewFragment;
import com.zenvavex.daixiaoer.network.CallBack;
import com.zenvavex.daixiaoer.network.RetrofitService;
import com.zenvavex.daixiaoer.network.bean.ItemBean;
import com.zenvavex.daixiaoer.network.bean.RecommendBean;
import com.zenvavex.daixiaoer.utils.ImageLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//信用卡
public class RecommendWebView extends WebViewFragment {

    private AlertDialog dialog;
    /**
     * Stays false until dismiss(); while false, a back press shows the dialog instead of leaving.
     */
    private boolean back = false;
    private RecyclerView recyclerView;
    private View dialogView;
    /**
     * Starts as the "recommend" argument and is replaced by whichever recommendation the user
     * taps.
     */
    private ItemBean itemBean;
    private GridRecyclerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog content is inflated here without attaching it to container, while the
        // fragment's own view still comes from super.
        dialogView = inflater.inflate(R.layout.fragment_recommendweb_dialog, container, false);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerview);

        // The fragment itself is the click listener for both buttons, and the ids are told apart
        // in onClickback.
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.go).setOnClickListener(this);

        // Created here so that onActivityCreated can attach it to the grid.
        adapter = new GridRecyclerAdapter(inflater);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The item, grid, dialog and request are set up only when arguments are present.
        if (bundle != null) {
            itemBean = (ItemBean) bundle.getSerializable("recommend");
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);

            dialog = new AlertDialog.Builder(getActivity(), R.style.NoBackGroundDialog).create();
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Consuming the back and settings keys, together with
                    // setCanceledOnTouchOutside(false), leaves the buttons and grid items as the
                    // only ways to close the dialog.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == KeyEvent.KEYCODE_SETTINGS) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.setView(dialogView);

            // The first argument is the id saved under "xinyongka" by reportEv. Only code 200
            // fills the grid, so other codes and failures leave it empty.
            RetrofitService.getInstance().getRecommendDialog(listener.getRecommendId("xinyongka"), itemBean.getId(),
                    "0", "0", "sort", new CallBack() {
                        @Override
                        public <T> void onSucess(int code, String msg, T object) {
                            switch (code) {
                                case 200:
                                    ArrayList<RecommendBean> list = (ArrayList<RecommendBean>) object;
                                    adapter.setData(list);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {

                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an event named after the current item's title each time the fragment starts.
        MobclickAgent.onEvent(getContext(), itemBean.getTitle());
    }

    private void dismiss() {
        // Setting the flag before dismissing makes the next back press fall through to
        // super.onBackPress().
        back = true;
        dialog.dismiss();
    }

    @Override
    public void onClickback(View v) {
        // Both buttons log the same event name with a different "show" value, then dismiss and go
        // back. For go, the dismiss and onBack() calls run before JumpActivity is started with
        // type 21.
        super.onClickback(v);
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.cancel:
                map.put("show", "点击叉号");
                MobclickAgent.onEvent(getContext(), "信用卡推荐点击", map);
                dismiss();
                listener.onBack();
                break;
            case R.id.go:
                map.put("show", "信用卡收款");
                MobclickAgent.onEvent(getContext(), "信用卡推荐点击", map);
                dismiss();
                listener.onBack();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 21);
                listener.startActivity(JumpActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onBackPress() {
        // The first press shows the dialog and returns true to consume the event.
        if (!back) {
            MobclickAgent.onEvent(getContext(), "信用卡推荐展示");
            dialog.show();
            return true;
        } else {
            return super.onBackPress();
        }
    }

    @Override
    public void reportEv() {
        super.reportEv();
        // Reports only after more than 20 seconds since startTime. For example, 25,000 ms elapsed
        // is greater than 20,000, so the item id is saved under "xinyongka" and sent with event
        // type 2.
        if (System.currentTimeMillis() - startTime > 20 * 1000) {
            listener.saveRecommendId("xinyongka", String.valueOf(itemBean.getId()));
            RetrofitService.getInstance().onMotionEvent(String.valueOf(itemBean.getId()), 2, null);
        }
    }

    /**
     * Caches the four views of one grid cell so binding avoids repeated lookups.
     */
    private class GridHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView title;
        private TextView desc;
        private TextView number;

        public GridHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.dialog_img);
            title = (TextView) itemView.findViewById(R.id.dialog_title);
            desc = (TextView) itemView.findViewById(R.id.dialog_desc);
            number = (TextView) itemView.findViewById(R.id.dialog_number);
        }
    }

    /**
     * Grid adapter for the dialog. It starts with an empty list, so the grid is empty until
     * setData.
     */
    private class GridRecyclerAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private ArrayList<RecommendBean> list;

        public GridRecyclerAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            list = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fragment_recommendweb_dialog_item, parent, false);
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof GridHolder) {
                GridHolder gridHolder = (GridHolder) holder;
                final RecommendBean bean = list.get(position);
                ImageLoad.ImageDownload(RecommendWebView.this, bean.getImg_url(), gridHolder.img);
                gridHolder.title.setText(bean.getTitle());
                gridHolder.desc.setText(bean.getDescribe());
                // The apply count is substituted as the first format argument, ahead of the fixed
                // suffix.
                gridHolder.number.setText(String.format("%1$s 人已申请", bean.getApply_num()));

                // The bean is stored as the view's tag and read back in the click handler.
                gridHolder.itemView.setTag(bean);
                gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecommendBean rmb = (RecommendBean) view.getTag();
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("title", rmb.getTitle());
                        // The logged position is the one captured at bind time.
                        map1.put("position", String.valueOf(position));
                        MobclickAgent.onEvent(getContext(), "信用卡推荐点击", map1);

                        Map<String, String> map = new HashMap<>();
                        map.put("show", "点击内容");
                        MobclickAgent.onEvent(getContext(), "信用卡推荐点击", map);

                        // The order matters here. reportEv runs while itemBean and startTime still
                        // describe the previous page, so the elapsed time is credited to that
                        // item. Only afterwards do the item, the title and the timer switch to the
                        // tapped recommendation.
                        dismiss();
                        webView.loadUrl(rmb.getRedirect_url());
                        reportEv();
                        itemBean = rmb;
                        if (titleTextView != null) {
                            titleTextView.setText(itemBean.getTitle());
                        }
                        MobclickAgent.onEvent(getContext(), itemBean.getTitle());
                        // Restarting the timer makes the 20-second threshold apply afresh to the
                        // new item.
                        startTime = System.currentTimeMillis();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(ArrayList<RecommendBean> list) {
            // The given list replaces the current one instead of being copied, and the whole grid
            // is redrawn.
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
