/*
 * Credit card item; its type sends openProduct to RecommendWebView.
 */
package com.zenvavex.daixiaoer.network.bean;

/**
 * 推荐信用卡
 */
public class RecommendBean extends ItemBean {

    private String apply_num;

    public String getApply_num() {
        return apply_num;
    }
}
