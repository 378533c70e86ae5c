/*
 * Loan product: ItemBean plus limit, odds, apply count and position; position is the only field
 * with a setter, so client code can assign it after parsing.
 */
package com.zenvavex.daixiaoer.network.bean;

/**
 * 贷款产品
 */
public class ProdectBean extends ItemBean {

    private int loan_money_max;
    private String odds;
    private String apply_num;
    private String position;

    public int getLoan_money_max() {
        return loan_money_max;
    }

    public String getOdds() {
        return odds;
    }

    public String getApply_num() {
        return apply_num;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
