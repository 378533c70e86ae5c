/*
 * Vertical list whose items are either String headings or RecommendBean cards; the adapter picks
 * the layout per item type, and card clicks go to the registered onItemOnClick with the bean in a
 * Bundle.
 */
package com.zenvavex.daixiaoer.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.network.bean.RecommendBean;
import com.zenvavex.daixiaoer.utils.ImageLoad;

import java.util.ArrayList;

/**
 * 列表：String 是标题行，RecommendBean 是信用卡行
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * setData keeps the given list itself rather than a copy, so later edits to it show after the
     * next notify.
     */
    private ArrayList<Object> mDatas = new ArrayList<>();
    private onItemOnClick mOnItemOnClick;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Turned off so the list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        setNestedScrollingEnabled(false);
        setAdapter(new ItemAdapter());
    }

    public void setData(ArrayList<Object> data) {
        mDatas = data;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemOnClick(onItemOnClick onItemOnClick) {
        mOnItemOnClick = onItemOnClick;
    }

    /**
     * position is the adapter position at bind time, bundle holds the bean under "recommend", and
     * targetData is that same bean.
     */
    public interface onItemOnClick {
        void onClick(int position, Bundle bundle, Object targetData);
    }

    private class ItemAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // For a list of a heading String followed by one card, the types are 0 then 1.
            return mDatas.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_list_title : R.layout.item_recommend_card;
            // Empty anonymous subclass, since ViewHolder is abstract.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Object data = mDatas.get(position);
            // Heading layouts must have a TextView as their root view, and heading rows get no
            // click listener.
            if (data instanceof String) {
                ((TextView) holder.itemView).setText((String) data);
                return;
            }
            // Any item that is not a String must be a RecommendBean, or this cast throws.
            RecommendBean bean = (RecommendBean) data;
            ImageLoad.ImageDownload(getContext(), bean.getImg_url(), (ImageView) holder.itemView.findViewById(R.id.card_img));
            ((TextView) holder.itemView.findViewById(R.id.card_title)).setText(bean.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.card_desc)).setText(bean.getDescribe());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // "recommend" is the key WebViewFragment reads to choose its URL and title.
                    bundle.putSerializable("recommend", (RecommendBean) data);
                    mOnItemOnClick.onClick(position, bundle, data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
