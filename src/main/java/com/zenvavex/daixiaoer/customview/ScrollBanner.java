/*
 * TextView that cycles through a list of strings by reposting one Runnable on itself, showing the
 * next entry every INTERVAL milliseconds.
 */
package com.zenvavex.daixiaoer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚动播报：每隔几秒显示下一条
 */
public class ScrollBanner extends TextView {

    private static final long INTERVAL = 3000;
    private ArrayList<String> mList = new ArrayList<>();
    private int mIndex = 0;

    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the loop; after setList with entries, startScroll must be called
            // again.
            if (mList.isEmpty())
                return;
            // The index only grows, so with two entries and mIndex 5 the entry at 1 shows.
            setText(mList.get(mIndex % mList.size()));
            mIndex++;
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<String> list) {
        mList = list;
        mIndex = 0;
    }

    public void startScroll() {
        // Removing first keeps a single loop running when startScroll is called twice.
        removeCallbacks(mNext);
        post(mNext);
    }

    public void stopScroll() {
        removeCallbacks(mNext);
    }
}
