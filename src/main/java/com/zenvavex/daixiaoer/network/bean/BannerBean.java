/*
 * Banner entry: an ItemBean plus a local drawable id that ImageCycleView shows instead of loading
 * img_url.
 */
package com.zenvavex.daixiaoer.network.bean;

/**
 * 首页 banner，drawableId 不为 0 时显示本地默认图
 */
public class BannerBean extends ItemBean {

    private int drawableId;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
