/*
 * Real name and ID number returned by the idcard endpoint, filled by Gson and read through
 * getters.
 */
package com.zenvavex.daixiaoer.network.bean;

/**
 * 实名信息，card_number 为空表示未实名
 */
public class IdcardBean {

    private String real_name;
    private String card_number;

    public String getReal_name() {
        return real_name;
    }

    public String getCard_number() {
        return card_number;
    }
}
