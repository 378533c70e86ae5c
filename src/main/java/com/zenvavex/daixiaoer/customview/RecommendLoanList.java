/*
 * Shows exactly three recommended loan cards, each with an icon, a maximum amount and either an
 * approval rate or an applicant count. setData fills all three cards from the first three list
 * items and stamps each item with its card index. It also tags each card view with its item, so
 * one shared click listener can find the product that was tapped. getData returns items of the
 * stored list by index, or null when the index is out of range, which is every index before
 * setData. Large counts and amounts pass through changeWan, which shortens values of ten thousand
 * or more to a one-decimal count of 万.
 */
package com.zenvavex.daixiaoer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.network.bean.ProdectBean;
import com.zenvavex.daixiaoer.utils.ImageLoad;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RecommendLoanList extends LinearLayout {

    private View mRecomenTwoLayout, mRecomenOneLayout, mRecomenThreeLayout;
    private ImageView mRecomenOneImage, mRecomenTwoImage, mRecomenThreeImage;
    private TextView mRecomenOneRate, mRecomenTwoRate, mRecomenThreeRate;
    private TextView mRecomenOneValue, mRecomenTwoValue, mRecomenThreeValue;

    /**
     * Starts empty so getData returns null before setData. setData then stores the caller's list
     * object itself, so later changes the caller makes show through getData.
     */
    private ArrayList<ProdectBean> mDatas = new ArrayList<>();

    public RecommendLoanList(Context context) {
        this(context, null);
    }

    public RecommendLoanList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendLoanList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_recommend_loan, this);
        mRecomenOneLayout = findViewById(R.id.recomen_one_layout);
        mRecomenOneImage = (ImageView) findViewById(R.id.recomen_one_image);
        mRecomenOneValue = (TextView) findViewById(R.id.recomen_one_value);
        mRecomenOneRate = (TextView) findViewById(R.id.recomen_one_rate);

        mRecomenTwoLayout = findViewById(R.id.recomen_two_layout);
        mRecomenTwoImage = (ImageView) findViewById(R.id.recomen_two_image);
        mRecomenTwoValue = (TextView) findViewById(R.id.recomen_two_value);
        mRecomenTwoRate = (TextView) findViewById(R.id.recomen_two_rate);

        mRecomenThreeLayout = findViewById(R.id.recomen_three_layout);
        mRecomenThreeImage = (ImageView) findViewById(R.id.recomen_three_image);
        mRecomenThreeValue = (TextView) findViewById(R.id.recomen_three_value);
        mRecomenThreeRate = (TextView) findViewById(R.id.recomen_three_rate);
    }

    /**
     * 获取给定位置的数据
     */
    public ProdectBean getData(int position) {
        // The null check covers a null list stored by setData.
        if (mDatas == null || (position < 0 || position >= mDatas.size()))
            return null;

        return mDatas.get(position);
    }

    /**
     * 设置数据
     *
     * @param type 0：批核   1：申请
     */
    public void setData(ArrayList<ProdectBean> data, int type, OnClickListener listener) {
        // Requires at least three items, because indices 0 to 2 are read directly. A shorter list
        // throws IndexOutOfBoundsException after mDatas has already been replaced. Items past the
        // third are kept for getData but not shown.
        this.mDatas = data;

        //图标加载
        ImageLoad.ImageDownload(getContext(), data.get(0).getImg_url(), mRecomenOneImage);
        ImageLoad.ImageDownload(getContext(), data.get(1).getImg_url(), mRecomenTwoImage);
        ImageLoad.ImageDownload(getContext(), data.get(2).getImg_url(), mRecomenThreeImage);

        //额度设置
        mRecomenOneValue.setText(changeWan(data.get(0).getLoan_money_max()));
        mRecomenTwoValue.setText(changeWan(data.get(1).getLoan_money_max()));
        mRecomenThreeValue.setText(changeWan(data.get(2).getLoan_money_max()));

        //设置位置
        data.get(0).setPosition("0");
        data.get(1).setPosition("1");
        data.get(2).setPosition("2");

        //设置数据和监听
        mRecomenOneLayout.setTag(data.get(0));
        mRecomenTwoLayout.setTag(data.get(1));
        mRecomenThreeLayout.setTag(data.get(2));
        mRecomenOneLayout.setOnClickListener(listener);
        mRecomenTwoLayout.setOnClickListener(listener);
        mRecomenThreeLayout.setOnClickListener(listener);

        // Any type other than 0 is treated as the applicant-count mode.
        if (type == 0) {
            String rageString = getResources().getString(R.string.pass_rage);
            // The percent sign is appended before formatting, so the template receives a value
            // such as 85%.
            mRecomenOneRate.setText(String.format(rageString, data.get(0).getOdds() + "%"));
            mRecomenTwoRate.setText(String.format(rageString, data.get(1).getOdds() + "%"));
            mRecomenThreeRate.setText(String.format(rageString, data.get(2).getOdds() + "%"));
        } else {
            String rageString = getResources().getString(R.string.apply_num);
            // apply_num arrives as a string and is parsed. A non-numeric value throws
            // NumberFormatException, while "23456" is shown as 2.3万.
            mRecomenOneRate.setText(String.format(rageString, changeWan(data.get(0).getApply_num())));
            mRecomenTwoRate.setText(String.format(rageString, changeWan(data.get(1).getApply_num())));
            mRecomenThreeRate.setText(String.format(rageString, changeWan(data.get(2).getApply_num())));
        }
    }

    /**
     * 把大于万的数字变成以万为单位
     */
    private String changeWan(int data) {
        String s;
        if (data < 10000)
            s = data + "";
        else {
            // The float cast keeps the fraction; in integer division 12345 / 10000 would give 1.
            float wandata = (float) data / 10000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            s = fnum.format(wandata) + "万";
        }
        return s;
    }

    /**
     * 把大于万的数字变成以万为单位
     */
    private String changeWan(String data) {
        return changeWan(Integer.valueOf(data));
    }

}
