/*
 * Home config parsed by Gson from the config endpoint: each field takes the JSON key of the same
 * name, and a key missing from the reply leaves its field null. Getters hand back the parsed lists
 * themselves.
 */
package com.zenvavex.daixiaoer.network.bean;

import java.util.ArrayList;

/**
 * 首页配置
 */
public class IndexConfigBean {

    private ArrayList<BannerBean> banner;
    private ArrayList<String> broadcast;
    /**
     * odds and apply both hold ProdectBean lists; credit holds RecommendBean, which openProduct
     * opens in RecommendWebView.
     */
    private ArrayList<ProdectBean> odds;
    private ArrayList<ProdectBean> apply;
    private ArrayList<RecommendBean> credit;
    private ArrayList<ItemBean> strategy;
    private Estimate estimate;
    private Ad ad;

    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    public ArrayList<String> getBroadcast() {
        return broadcast;
    }

    public ArrayList<ProdectBean> getOdds() {
        return odds;
    }

    public ArrayList<ProdectBean> getApply() {
        return apply;
    }

    public ArrayList<RecommendBean> getCredit() {
        return credit;
    }

    public ArrayList<ItemBean> getStrategy() {
        return strategy;
    }

    public Estimate getEstimate() {
        return estimate;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * 额度评估
     */
    public static class Estimate {
        private String odds;
        private String money;
        private String expect_money;

        public String getOdds() {
            return odds;
        }

        public String getMoney() {
            return money;
        }

        public String getExpect_money() {
            return expect_money;
        }
    }

    /**
     * 首页弹框广告
     */
    public static class Ad extends ItemBean {
        /**
         * Ad is an ItemBean but not a RecommendBean, so openProduct would show it as a plain web
         * page.
         */
        private boolean open;

        public boolean getOpen() {
            return open;
        }
    }
}
