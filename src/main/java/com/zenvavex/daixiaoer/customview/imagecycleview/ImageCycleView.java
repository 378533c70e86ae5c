/*
 * Banner that wraps a ViewPager of ImageViews built from BannerBean entries and flips to the next
 * page every INTERVAL milliseconds through a self-reposting Runnable. setImageResources builds the
 * views and a new adapter, the listener both loads remote images and receives clicks, and
 * startImageCycle and pushImageCycle start and pause flipping.
 */
package com.zenvavex.daixiaoer.customview.imagecycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvavex.daixiaoer.network.bean.BannerBean;

import java.util.ArrayList;

/**
 * 轮播 banner：一页一张图，每隔几秒翻到下一页
 */
public class ImageCycleView extends FrameLayout {

    private static final long INTERVAL = 4000;
    private ViewPager mViewPager;
    private ArrayList<ImageView> mImageViews = new ArrayList<>();

    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page: with 3 images on page 2, (2 + 1) % 3 gives 0.
            if (mImageViews.size() > 0)
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            // Reposts even with no images, so the loop keeps running until pushImageCycle removes
            // it.
            postDelayed(this, INTERVAL);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager);
    }

    /**
     * drawableId 不为 0 时直接显示本地图，否则由 listener.displayImage 加载 img_url
     */
    public void setImageResources(final ArrayList<BannerBean> infos, final ImageCycleViewListener listener) {
        // Each call replaces the views and the adapter below.
        mImageViews = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            final BannerBean info = infos.get(i);
            // Copied into a final local so the click listener reports this page's index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (info.getDrawableId() != 0)
                imageView.setImageResource(info.getDrawableId());
            else
                listener.displayImage(info.getImg_url(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView is reused per position; destroyItem detaches it so it can be
                // added again later.
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startImageCycle() {
        removeCallbacks(mNext);
        // The first flip comes after one INTERVAL, not at once.
        postDelayed(mNext, INTERVAL);
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        removeCallbacks(mNext);
    }

    /**
     * displayImage is called during setImageResources for each entry with drawableId 0;
     * onImageClick gets the entry, its index and the clicked view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(BannerBean info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
