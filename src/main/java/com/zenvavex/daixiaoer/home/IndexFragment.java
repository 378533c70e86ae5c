/*
 * Builds and runs the home screen. onCreateView binds the layout's views and shows a placeholder
 * banner, then onActivityCreated requests the index configuration from the server. A successful
 * reply is kept both in mIndexConfigBean and in DXEAppState. updateHotseat and updateView then
 * fill the banner carousel, estimate texts, broadcast ticker, two loan lists, card list and four
 * strategy tiles, and decide on the one-time overlays. onClickback dispatches clicks on the fixed
 * buttons by view id to HomeActivity tabs, JumpActivity screens or the login flow, logging Umeng
 * analytics events. The app bar's collapse offset drives the mask colors, which toolbar is
 * visible, and whether pull-to-refresh is enabled.
 */
package com.zenvavex.daixiaoer.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.BaseFragment;
import com.zenvavex.daixiaoer.base.JumpActivity;
import com.zenvavex.daixiaoer.customview.BtnItemLayout;
import com.zenvavex.daixiaoer.customview.MyRecyclerView;
import com.zenvavex.daixiaoer.customview.RecommendLoanList;
import com.zenvavex.daixiaoer.customview.ScrollBanner;
import com.zenvavex.daixiaoer.customview.imagecycleview.ImageCycleView;
import com.zenvavex.daixiaoer.network.CallBack;
import com.zenvavex.daixiaoer.network.RetrofitService;
import com.zenvavex.daixiaoer.network.bean.BannerBean;
import com.zenvavex.daixiaoer.network.bean.IndexConfigBean;
import com.zenvavex.daixiaoer.network.bean.ProdectBean;
import com.zenvavex.daixiaoer.network.bean.RecommendBean;
import com.zenvavex.daixiaoer.utils.ImageLoad;
import com.zenvavex.daixiaoer.utils.ShareDataUtils;
import com.zenvavex.daixiaoer.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Last index configuration received from the server; it stays null until the first successful
     * request, and updateView does nothing while it is null.
     */
    IndexConfigBean mIndexConfigBean;
    private TextView mEstimateMoney;
    private TextView mEstimateRage;
    private ImageCycleView cycleView;
    private EditText mLoanValue;
    private BtnItemLayout mIdHighpass;
    private RecommendLoanList mIdHighpassList;
    private BtnItemLayout mIdChosen;
    private RecommendLoanList mIdChosenList;
    private MyRecyclerView mIdRecomendCardList;
    private NestedScrollView mAllScrollVIew;
    private ImageView mAdView;
    private RelativeLayout mAdViewLayout;
    private ScrollBanner mScrollBanner;
    private PullRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mNewFunctionLayout;
    private ImageView mIcTopMessage;

    /**
     * Banner entries for the carousel. The list starts empty, gets one placeholder entry from
     * updateHotseat(true), and is replaced by the server's list on each successful refresh.
     */
    private ArrayList<BannerBean> infos = new ArrayList<>();
    /**
     * 攻略
     */
    private ImageView mIntroductionOneImage;
    private TextView mIntroductionOneTitle;
    private TextView mIntroductionOneDesc;
    private ImageView mIntroductionTwoImage;
    private TextView mIntroductionTwoTitle;
    private TextView mIntroductionTwoDesc;
    private ImageView mIntroductionThreeImage;
    private TextView mIntroductionThreeTitle;
    private TextView mIntroductionThreeDesc;
    private ImageView mIntroductionFourImage;
    private TextView mIntroductionFourTitle;
    private TextView mIntroductionFourDesc;
    private TextView mIntroductionMoreTitle;
    private View mScrollBannerLayou;
    private View mScrollBannerMask;
    private AppBarLayout abl_bar;
    private View mTitleBigMask;
    /**
     * Primary theme color. onOffsetChanged reuses only its red, green and blue parts and supplies
     * its own alpha for each mask.
     */
    private int mMaskColor;
    private View mToolbarSmall;
    private View mTitleSmallMask;
    private TextView title;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_index, container, false);

        abl_bar = (AppBarLayout) v.findViewById(R.id.abl_bar);
        // Registers this fragment so that onOffsetChanged runs on every step of the app bar's
        // collapse or expansion.
        abl_bar.addOnOffsetChangedListener(this);

        mScrollBannerLayou = v.findViewById(R.id.include_toolbar_search);
        mToolbarSmall = v.findViewById(R.id.include_toolbar_small);
        mScrollBannerMask = v.findViewById(R.id.v_toolbar_search_mask);
        mTitleBigMask = v.findViewById(R.id.v_title_big_mask);
        mTitleSmallMask = v.findViewById(R.id.v_toolbar_small_mask);
        mMaskColor = getResources().getColor(R.color.colorPrimary);

        cycleView = (ImageCycleView) v.findViewById(R.id.cycle_view);
        mAllScrollVIew = (NestedScrollView) v.findViewById(R.id.all_scroll_view);
        mAdView = (ImageView) v.findViewById(R.id.ad_view);
        mAdViewLayout = (RelativeLayout) v.findViewById(R.id.ad_view_layout);
        v.findViewById(R.id.ad_close_button).setOnClickListener(this);
        mScrollBanner = (ScrollBanner) v.findViewById(R.id.scroll_banner);
        mIcTopMessage = (ImageView) v.findViewById(R.id.ic_top_message);
        mIcTopMessage.setOnClickListener(this);
        mNewFunctionLayout = (RelativeLayout) v.findViewById(R.id.new_function_layout);
        v.findViewById(R.id.new_function_close_button).setOnClickListener(this);
        mAdViewLayout.setOnClickListener(this);
        mSwipeRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.refresh_layout);
        mEstimateMoney = (TextView) v.findViewById(R.id.estimate_money);
        mEstimateRage = (TextView) v.findViewById(R.id.estimate_rage);
        v.findViewById(R.id.loan_edit_button).setOnClickListener(this);
        mIdHighpass = (BtnItemLayout) v.findViewById(R.id.id_highpass);
        mIdHighpass.setOnClickListener(this);
        mIdHighpassList = (RecommendLoanList) v.findViewById(R.id.id_highpass_list);
        mIdChosen = (BtnItemLayout) v.findViewById(R.id.id_chosen);
        mIdChosenList = (RecommendLoanList) v.findViewById(R.id.id_chosen_list);
        mIdRecomendCardList = (MyRecyclerView) v.findViewById(R.id.id_recomend_card_list);

        title = (TextView) v.findViewById(R.id.title);
        mIntroductionOneImage = (ImageView) v.findViewById(R.id.introduction_one_image);
        mIntroductionOneTitle = (TextView) v.findViewById(R.id.introduction_one_title);
        mIntroductionOneDesc = (TextView) v.findViewById(R.id.introduction_one_desc);

        mIntroductionTwoImage = (ImageView) v.findViewById(R.id.introduction_two_image);
        mIntroductionTwoTitle = (TextView) v.findViewById(R.id.introduction_two_title);
        mIntroductionTwoDesc = (TextView) v.findViewById(R.id.introduction_two_desc);

        mIntroductionThreeImage = (ImageView) v.findViewById(R.id.introduction_three_image);
        mIntroductionThreeTitle = (TextView) v.findViewById(R.id.introduction_three_title);
        mIntroductionThreeDesc = (TextView) v.findViewById(R.id.introduction_three_desc);

        mIntroductionFourImage = (ImageView) v.findViewById(R.id.introduction_four_image);
        mIntroductionFourTitle = (TextView) v.findViewById(R.id.introduction_four_title);
        mIntroductionFourDesc = (TextView) v.findViewById(R.id.introduction_four_desc);

        mLoanValue = (EditText) v.findViewById(R.id.loan_value);

        v.findViewById(R.id.iv_scan).setOnClickListener(this);
        v.findViewById(R.id.iv_pay).setOnClickListener(this);
        v.findViewById(R.id.iv_charge).setOnClickListener(this);
        v.findViewById(R.id.iv_scan_big).setOnClickListener(this);
        v.findViewById(R.id.iv_pay_big).setOnClickListener(this);
        v.findViewById(R.id.iv_charge_big).setOnClickListener(this);
        v.findViewById(R.id.estimeate_up).setOnClickListener(this);
        v.findViewById(R.id.estimeate_speed).setOnClickListener(this);

        v.findViewById(R.id.introduction_more_title).setOnClickListener(this);

        // Logs the tapped card's title and position before opening it as a product; targetData is
        // cast directly to RecommendBean.
        mIdRecomendCardList.setOnItemOnClick(new MyRecyclerView.onItemOnClick() {
            @Override
            public void onClick(int position, Bundle bundle, Object targetData) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", ((RecommendBean) targetData).getTitle());
                map.put("position", String.valueOf(position));
                MobclickAgent.onEvent(getContext(), "热门信用卡_card", map);
                listener.openProduct((RecommendBean) targetData, false);
            }
        });

        // Pull-to-refresh reruns the same request as startup; both callbacks in recycleView stop
        // the spinner again.
        mSwipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleView();
            }
        });

        mAdView.setOnClickListener(this);
        // Shows a single placeholder banner before any data arrives; the real banner list only
        // comes in with the request started in onActivityCreated.
        updateHotseat(true);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request starts here, after onCreateView has bound every view that the success
        // callback writes to.
        recycleView();
        // The high-pass list's "more" link switches HomeActivity to a tab, with a bundle that
        // sorts by the odds order and carries its display title.
        mIdHighpass.getComingsoon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof HomeActivity) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "更多");
                    MobclickAgent.onEvent(getContext(), "首页高通过");

                    Bundle bundle = new Bundle();
                    bundle.putString("loan_order", "odds");
                    bundle.putString("loan_order_title", "通过率");
                    ((HomeActivity) getActivity()).selectedTab(38, bundle);
                }
            }
        });
        // Same tab as above, but the bundle carries a preset loan_money filter and its display
        // title instead of a sort order.
        mIdChosen.getComingsoon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof HomeActivity) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "更多");
                    MobclickAgent.onEvent(getContext(), "首页精选大额");
                    Bundle bundle = new Bundle();
                    bundle.putString("loan_money", "3");
                    bundle.putString("loan_money_title", "2万以上");
                    ((HomeActivity) getActivity()).selectedTab(38, bundle);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a home-page view event each time the fragment is started.
        MobclickAgent.onEvent(getContext(), "首页展示");
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop and onResume pair up, so the ticker and the carousel only scroll while the
        // fragment is resumed. The carousel calls are skipped when updateHotseat has hidden it
        // because no banner list arrived.
        mScrollBanner.stopScroll();
        if (cycleView.getVisibility() == View.VISIBLE)
            cycleView.pushImageCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScrollBanner.startScroll();
        if (cycleView.getVisibility() == View.VISIBLE)
            cycleView.startImageCycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also pauses the carousel when the view is torn down, so its cycling ends together with
        // the view.
        if (cycleView.getVisibility() == View.VISIBLE)
            cycleView.pushImageCycle();
    }

    @Override
    public void initTop(View leftButton, TextView titleView, TextView rightButton) {
    }

    @Override
    public void initPrompt(RelativeLayout prompt, ImageView loading, TextView promptTxt, RelativeLayout layout) {
    }

    /**
     * A fresh Bundle and analytics map are built per click, and whichever case matches fills them.
     * Ids with no case fall through and do nothing.
     */
    @Override
    public void onClickback(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        switch (id) {
            // Tapping the ad closes the overlay and re-enables pull-to-refresh, which updateView
            // turned off while the overlay was shown. It then opens the ad as a product.
            // updateView only makes the overlay visible after reading getAd() from the loaded
            // bean.
            case R.id.ad_view:
                mAdViewLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnabled(true);
                listener.openProduct(mIndexConfigBean.getAd(), false);
                MobclickAgent.onEvent(getContext(), "首页弹框点击");
                break;
            // Closing the overlay without opening the ad restores pull-to-refresh the same way.
            case R.id.ad_close_button:
                mAdViewLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case R.id.new_function_close_button:
                mNewFunctionLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_scan:
            case R.id.iv_scan_big:
                MobclickAgent.onEvent(getContext(), "首页极速借贷");
                if (getActivity() instanceof HomeActivity)
                    ((HomeActivity) getActivity()).selectedTab(38);
                break;
            case R.id.iv_pay:
            case R.id.iv_pay_big:
                MobclickAgent.onEvent(getContext(), "首页信用卡收款");
                // Card payment, the message center and the info screen below all check login
                // first; a logged-out user is sent to the login flow and nothing else happens.
                if (DXEAppState.getInstance().getLoginBean().isLogin()) {
                    bundle.putInt("type", 21);//信用卡收款
                    listener.startActivity(JumpActivity.class, bundle);
                } else {
                    listener.toLogin();
                }
                break;
            case R.id.iv_charge:
            case R.id.iv_charge_big:
                MobclickAgent.onEvent(getContext(), "首页办信用卡");
                if (getActivity() instanceof HomeActivity)
                    ((HomeActivity) getActivity()).selectedTab(32);
                break;
            case R.id.ic_top_message://消息中心
                if (DXEAppState.getInstance().getLoginBean().isLogin()) {
                    bundle.putInt("type", 39);//消息中心
                    listener.startActivity(JumpActivity.class, bundle);
                    MobclickAgent.onEvent(getContext(), "首页消息中心点击");
                } else {
                    listener.toLogin();
                }
                break;
            // This entry opens its screen with no login check, and passes is_top_show false in the
            // bundle for JumpActivity.
            case R.id.estimeate_up: //极速申请
                MobclickAgent.onEvent(getContext(), "首页极速申请");
                bundle.putBoolean("is_top_show", false);
                bundle.putInt("type", 38);//极速申请
                listener.startActivity(JumpActivity.class, bundle);
                break;
            // The edit text is made focusable and given focus before showSoftInput, because the
            // input method only shows a keyboard for the view that currently has focus. The flag 0
            // requests no special show behaviour.
            case R.id.loan_edit_button:
                mLoanValue.setFocusable(true);
                mLoanValue.setFocusableInTouchMode(true);
                //请求获取焦点
                mLoanValue.requestFocus();
                //显示软键盘
                InputMethodManager imm = (InputMethodManager)
                        mLoanValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mLoanValue, 0);
                break;
            case R.id.estimeate_speed://完善信息
                if (DXEAppState.getInstance().getLoginBean().isLogin()) {
                    MobclickAgent.onEvent(getContext(), "首页完善信息");
                    bundle.putInt("type", 34);
                    // The typed amount is passed twice: in the bundle under expect_money and in
                    // shared preferences under except_money. The keys differ, so any reader must
                    // use the matching one.
                    bundle.putString("expect_money", mLoanValue.getText().toString());
                    ShareDataUtils.setString(getContext(), "except_money", mLoanValue.getText().toString());
                    listener.startActivity(JumpActivity.class, bundle);
                } else {
                    listener.toLogin();
                }
                break;
            // Opens the full strategy list; the mode value records that the "view all" link was
            // used rather than one of the four tiles.
            case R.id.introduction_more_title:
                map.put("mode", "查看全部");
                MobclickAgent.onEvent(getContext(), "首页借贷攻略", map);
                bundle.putInt("type", 37);//findMoreStrategy
                listener.startActivity(JumpActivity.class, bundle);
                break;
        }
    }


    @Override
    public void onViewRefresh() {

    }

    /**
     * Requests the index configuration with the two recommend ids that the host listener keeps for
     * loans and cards. On success it stops the spinner, passes requestCode to UpdateUtils, caches
     * the bean in DXEAppState and redraws. On failure it only stops the spinner, so the previous
     * content stays on screen.
     */
    public void recycleView() {
        RetrofitService.getInstance().getIndexConfig(listener.getRecommendId("type_loan"), listener.getRecommendId("xinyongka"), new CallBack() {
            @Override
            public <T> void onSucess(int requestCode, String msg, T obj) {
                mSwipeRefreshLayout.setRefreshing(false);
                UpdateUtils.getInstance().updateApp(requestCode);
                mIndexConfigBean = (IndexConfigBean) obj;
                DXEAppState.getInstance().setIndexConfigBean(mIndexConfigBean);
                // mIndexConfigBean must be assigned before these two calls, since both read it;
                // updateHotseat redraws the banners before updateView fills the rest.
                updateHotseat(false);
                updateView();
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onBackPress() {
        return false;
    }


    /**
     * Fills every data-driven section from mIndexConfigBean and decides which overlay, if any, to
     * show. Each successful refresh runs it again and rebinds all lists and handlers.
     */
    private void updateView() {
        if (mIndexConfigBean != null) {
            String rageStr = getString(R.string.estimate_rage);
            // A percent sign is appended to the odds before formatting, so odds 85 fill the rate
            // template as "85%". The money value is formatted as received.
            rageStr = String.format(rageStr, mIndexConfigBean.getEstimate().getOdds() + "%");
            String moneyStr = getString(R.string.estimate_money);
            moneyStr = String.format(moneyStr, mIndexConfigBean.getEstimate().getMoney());
            mEstimateMoney.setText(moneyStr);
            mEstimateRage.setText(rageStr);
            // Prefills the amount only when the server sent a non-empty one. The cursor then moves
            // to the end, e.g. "5000" puts it at position 4, after the last digit.
            if (!TextUtils.isEmpty(mIndexConfigBean.getEstimate().getExpect_money())) {
                mLoanValue.setText(mIndexConfigBean.getEstimate().getExpect_money());
                mLoanValue.setSelection(mIndexConfigBean.getEstimate().getExpect_money().length());
            }

            mScrollBanner.setList(mIndexConfigBean.getBroadcast());
            mScrollBanner.startScroll();

            // The middle argument is 0 for the high-pass list and 1 for the chosen list, passed to
            // RecommendLoanList as given. Each row click reads the ProdectBean stored as that row
            // view's tag and opens it only for a logged-in user.
            mIdHighpassList.setData(mIndexConfigBean.getOdds(), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DXEAppState.getInstance().getLoginBean().isLogin()) {
                        ProdectBean prodectBean = (ProdectBean) v.getTag();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("position", prodectBean.getPosition());
                        map.put("title", prodectBean.getTitle());
                        MobclickAgent.onEvent(getContext(), "首页高通过", map);
                        listener.openProduct(prodectBean, false);
                    } else {
                        listener.toLogin();
                    }
                }
            });
            mIdChosenList.setData(mIndexConfigBean.getApply(), 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DXEAppState.getInstance().getLoginBean().isLogin()) {
                        ProdectBean bean = (ProdectBean) v.getTag();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("position", bean.getPosition());
                        map.put("title", bean.getTitle());
                        MobclickAgent.onEvent(getContext(), "首页精选大额", map);

                        listener.openProduct(bean, false);
                    } else {
                        listener.toLogin();
                    }
                }
            });

            // The card list mixes item types: element 0 is the heading string and every
            // credit-card bean follows it. For example, 3 cards give a list of 4 items.
            ArrayList<Object> data = new ArrayList<>();
            data.add("热门信用卡推荐");
            data.addAll(mIndexConfigBean.getCredit());
            mIdRecomendCardList.setData(data);

            updateIntroduction();

            // The new-function notice shows only when the stored flag reads false, and it is set
            // back to true at once, so it appears a single time. A missing flag defaults to true
            // and shows nothing. The ad branch is reached only when the notice is not shown.
            if (!ShareDataUtils.getBoolean(getContext(), "key_new_funciton_show", true)) {
                mNewFunctionLayout.setVisibility(View.VISIBLE);
                ShareDataUtils.setBoolean(getContext(), "key_new_funciton_show", true);
            } else if (mIndexConfigBean.getAd().getOpen()) {
                // The last show time reads 0 if it was never stored. When isSameDay rejects the
                // stored time, the current time is saved first, then the image loads and the
                // overlay opens. Pull-to-refresh stays disabled until the overlay is tapped or
                // closed.
                long lastShowTime = ShareDataUtils.getLong(getContext(), "key_index_ad_show", 0);
                if (!ShareDataUtils.isSameDay(lastShowTime)) {
                    ShareDataUtils.setLong(getContext(), "key_index_ad_show", System.currentTimeMillis());
                    ImageLoad.ImageDownload(getContext(), mIndexConfigBean.getAd().getImg_url(), mAdView);
                    MobclickAgent.onEvent(getContext(), "首页弹框展示");
                    mAdViewLayout.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(getContext(), "Interstitial_show");
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
            // The top icon uses its new-message image unless the stored flag is false; a missing
            // flag counts as having new messages.
            if (ShareDataUtils.getBoolean(getContext(), "key_has_new_message", true))
                mIcTopMessage.setImageResource(R.drawable.ic_top_new_message);
            else
                mIcTopMessage.setImageResource(R.drawable.ic_top_message);
        }
    }

    /**
     * Fills the four strategy tiles from entries 0 to 3 of getStrategy(). The list must hold at
     * least four entries, or get throws IndexOutOfBoundsException. Each click handler reads
     * mIndexConfigBean again when tapped, so it uses the config current at that moment.
     */
    private void updateIntroduction() {

        title.setText("贷款/办卡攻略");
        ImageLoad.ImageDownload(getContext(), mIndexConfigBean.getStrategy().get(0).getImg_url(), mIntroductionOneImage);
        mIntroductionOneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mIndexConfigBean.getStrategy().get(0).getTitle());
                map.put("mode", "首页0");
                // The mode value, 首页0 to 首页3, records which tile was tapped; the strategy screen
                // receives that entry's title and redirect_url.
                MobclickAgent.onEvent(getContext(), "首页贷款攻略", map);

                bundle.putString("title", mIndexConfigBean.getStrategy().get(0).getTitle());
                bundle.putString("redirect_url", mIndexConfigBean.getStrategy().get(0).getRedirect_url());
                bundle.putInt("type", 3);//goToStrategyContent
                listener.startActivity(JumpActivity.class, bundle);
            }
        });
        ImageLoad.ImageDownload(getContext(), mIndexConfigBean.getStrategy().get(1).getImg_url(), mIntroductionTwoImage);
        mIntroductionTwoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mIndexConfigBean.getStrategy().get(1).getTitle());
                map.put("mode", "首页1");
                MobclickAgent.onEvent(getContext(), "首页贷款攻略", map);

                bundle.putString("title", mIndexConfigBean.getStrategy().get(1).getTitle());
                bundle.putString("redirect_url", mIndexConfigBean.getStrategy().get(1).getRedirect_url());
                bundle.putInt("type", 3);//goToStrategyContent
                listener.startActivity(JumpActivity.class, bundle);
            }
        });
        ImageLoad.ImageDownload(getContext(), mIndexConfigBean.getStrategy().get(2).getImg_url(), mIntroductionThreeImage);
        mIntroductionThreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mIndexConfigBean.getStrategy().get(2).getTitle());
                map.put("mode", "首页2");
                MobclickAgent.onEvent(getContext(), "首页贷款攻略", map);

                bundle.putString("title", mIndexConfigBean.getStrategy().get(2).getTitle());
                bundle.putString("redirect_url", mIndexConfigBean.getStrategy().get(2).getRedirect_url());
                bundle.putInt("type", 3);//goToStrategyContent
                listener.startActivity(JumpActivity.class, bundle);
            }
        });
        ImageLoad.ImageDownload(getContext(), mIndexConfigBean.getStrategy().get(3).getImg_url(), mIntroductionFourImage);
        mIntroductionFourImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mIndexConfigBean.getStrategy().get(3).getTitle());
                map.put("mode", "首页3");
                MobclickAgent.onEvent(getContext(), "首页贷款攻略", map);

                bundle.putString("title", mIndexConfigBean.getStrategy().get(3).getTitle());
                bundle.putString("redirect_url", mIndexConfigBean.getStrategy().get(3).getRedirect_url());
                bundle.putInt("type", 3);//goToStrategyContent
                listener.startActivity(JumpActivity.class, bundle);
            }
        });

        // Titles and descriptions use the same index order as the images above, so tile n always
        // shows strategy entry n.
        mIntroductionOneTitle.setText(mIndexConfigBean.getStrategy().get(0).getTitle());
        mIntroductionTwoTitle.setText(mIndexConfigBean.getStrategy().get(1).getTitle());
        mIntroductionThreeTitle.setText(mIndexConfigBean.getStrategy().get(2).getTitle());
        mIntroductionFourTitle.setText(mIndexConfigBean.getStrategy().get(3).getTitle());


        mIntroductionOneDesc.setText(mIndexConfigBean.getStrategy().get(0).getDescribe());
        mIntroductionTwoDesc.setText(mIndexConfigBean.getStrategy().get(1).getDescribe());
        mIntroductionThreeDesc.setText(mIndexConfigBean.getStrategy().get(2).getDescribe());
        mIntroductionFourDesc.setText(mIndexConfigBean.getStrategy().get(3).getDescribe());
    }

    /**
     * With setDefaultRes true, one placeholder banner is appended to infos. With false, infos is
     * replaced by the server's banner list, and a null list hides the carousel and returns.
     * Nothing here makes the carousel visible again, so once hidden it stays hidden through later
     * refreshes. An empty list is not null and still goes to the carousel.
     */
    public void updateHotseat(boolean setDefaultRes) {

        if (setDefaultRes) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setDrawableId(R.drawable.banner_default);
            infos.add(bannerBean);
        } else {
            infos = mIndexConfigBean.getBanner();
            if (infos == null) {
                cycleView.setVisibility(View.GONE);
                return;
            }
        }
        if (cycleView.getVisibility() == View.VISIBLE) {
            // The click handler reads the infos field, not the info argument, so infos must refer
            // to the same list handed to setImageResources. Both branches above keep them in step.
            cycleView.setImageResources(infos, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(BannerBean info, int position, View imageView) {

                    // Clicks only act when the host is HomeActivity. The tapped entry is looked up
                    // by position in infos, its title is logged, and it is opened as a product.
                    if (getActivity() instanceof HomeActivity) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", infos.get(position).getTitle());
                        MobclickAgent.onEvent(getContext(), "banner", map);

                        listener.openProduct(infos.get(position), false);
                        MobclickAgent.onEvent(getContext(), "首页banner点击");
                    }
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // Banner URLs load through ImageLoad, the same loader used for the ad and the
                    // strategy images.
                    ImageLoad.ImageDownload(getContext(), imageURL, imageView);
                }
            });
        }
    }


    /**
     * AppBarLayout reports 0 when fully expanded and negative offsets as it collapses, which is
     * why the offset is taken as an absolute value before use.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.d("aaa", "verticalOffset=" + verticalOffset);
        verticalOffset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        // Each mask keeps the theme color and varies only its alpha. For example, offset 150 gives
        // the big-title mask alpha 150, while the doubled search mask reaches min(300, 255) = 255
        // and is fully opaque.
        int argb = Color.argb(Math.min(verticalOffset, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int argbDouble = Color.argb(Math.min(verticalOffset * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        // The small-title mask fades out as the bar collapses and stays transparent from 200 px
        // on. Example: offset 100 gives 200 - 100 = 100, doubled to alpha 200. The search mask
        // uses double the offset, also alpha 200, and the big-title mask uses the plain offset,
        // alpha 100. Every alpha stops at 255, the opaque mask.
        int title_small_offset = 200 - verticalOffset < 0 ? 0 : 200 - verticalOffset;
        int argbTitleDouble = Color.argb(Math.min(title_small_offset * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));

        // Up to half the scroll range, the search toolbar shows and refresh is allowed; past that,
        // the small toolbar takes over and refresh is blocked. For example, with a range of 400,
        // offset 200 still shows the search toolbar and 201 switches. Only the visible toolbar's
        // mask is recolored, while the big-title mask is updated every time.
        if (verticalOffset <= totalScrollRange / 2) {
            mScrollBannerLayou.setVisibility(View.VISIBLE);
            mToolbarSmall.setVisibility(View.GONE);
            // This writes the same enabled flag that the ad overlay code sets, so whichever of the
            // two calls ran last decides whether refresh is possible.
            mSwipeRefreshLayout.setEnabled(true);
            mScrollBannerMask.setBackgroundColor(argbDouble);
        } else {
            mScrollBannerLayou.setVisibility(View.GONE);
            mToolbarSmall.setVisibility(View.VISIBLE);
            mTitleSmallMask.setBackgroundColor(argbTitleDouble);
            mSwipeRefreshLayout.setEnabled(false);
        }
        mTitleBigMask.setBackgroundColor(argb);
    }
}
