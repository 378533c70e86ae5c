/*
 * Shared item fields filled by Gson; being Serializable lets a bean travel in a Bundle, as
 * openProduct and MyRecyclerView do under "recommend".
 */
package com.zenvavex.daixiaoer.network.bean;

import java.io.Serializable;

/**
 * 产品、信用卡、攻略等共用的条目
 */
public class ItemBean implements Serializable {

    private int id;
    private String title;
    private String img_url;
    private String redirect_url;
    private String describe;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getDescribe() {
        return describe;
    }
}
