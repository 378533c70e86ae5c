/*
 * Static helpers that load an image URL into an ImageView with Glide, bound either to a Context or
 * to a Fragment.
 */
package com.zenvavex.daixiaoer.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoad {

    public static void ImageDownload(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Binding to the fragment ties the load to its lifecycle.
     */
    public static void ImageDownload(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }
}
