/*
 * Shows the "my" tab: either a login prompt or the user's phone number with a real-name badge,
 * plus entries that open other screens through JumpActivity. onViewRefresh reads the login state
 * from DXEAppState and, when logged in, fetches the ID card record into real, name and card.
 * onClickback later passes those fields to the personal center and card list screens. Every entry
 * except the card tool requires login and otherwise routes to login, and each click reports a
 * "我的点击" analytics event tagged with a mode label.
 */
package com.zenvavex.daixiaoer.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.BaseFragment;
import com.zenvavex.daixiaoer.base.JumpActivity;
import com.zenvavex.daixiaoer.network.CallBack;
import com.zenvavex.daixiaoer.network.RetrofitService;
import com.zenvavex.daixiaoer.network.bean.IdcardBean;
import com.zenvavex.daixiaoer.network.bean.LoginBean;
import com.zenvavex.daixiaoer.utils.WebPathUtil;

import java.util.HashMap;

public class MyFragment extends BaseFragment{

    private View login;//登录文字
    private View user_information;//点击用户信息
    private TextView username;//用户手机号
    private ImageView realName;//是否实名
    /**
     * False until an ID card response carries a non-empty card number. A 200 response without one,
     * a non-200 response, or logout sets it back to false. onFailure leaves it as it was.
     */
    private boolean real;//点击个人中心传值
    /**
     * Null until an ID card response with a card number fills them, and set back to null on
     * logout.
     */
    private String name,card;//姓名，身份证号

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Five views register this fragment as their click listener, and onClickback switches on
        // their ids.
        View view = inflater.inflate(R.layout.fragment_my,container,false);
        user_information = view.findViewById(R.id.user_layout);
        user_information.setOnClickListener(this);
        login = view.findViewById(R.id.user_login);
        login.setOnClickListener(this);
        username = view.findViewById(R.id.user_name);
        view.findViewById(R.id.my_credit_list).setOnClickListener(this);
        view.findViewById(R.id.my_debit_list).setOnClickListener(this);
        realName = view.findViewById(R.id.user_real);
        view.findViewById(R.id.my_receivables).setOnClickListener(this);
        view.findViewById(R.id.my_tool).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClickback(View view) {
        // A fresh bundle and analytics map are built per click. The int under "type" selects which
        // screen JumpActivity opens for each entry: 31, 28, 22, 25 or 3.
        Bundle bundle = new Bundle();
        HashMap<String,String> map = new HashMap<>();
        switch (view.getId()){
            case R.id.user_layout://点击个人中心
                // Login is checked at click time, not from the last refresh, so a stale view still
                // routes a logged-out user to login.
                if (DXEAppState.getInstance().getLoginBean().isLogin()){
                    map.put("mode", "个人中心");
                    MobclickAgent.onEvent(getContext(), "我的点击", map);
                    bundle.putBoolean("real",real);//是否实名
                    bundle.putInt("type",31);
                    // The phone is read back from the displayed TextView, which onViewRefresh
                    // filled from bean.getUsername().
                    bundle.putString("phone",username.getText().toString());
                    bundle.putString("name",name);
                    bundle.putString("card",card);
                    listener.startActivity(JumpActivity.class,bundle);
                }else {
                    listener.toLogin();//没登录时进入登录
                }
                break;
            case R.id.user_login://点击登录
                listener.toLogin();
                break;
            case R.id.my_credit_list://收款信用卡
                if (DXEAppState.getInstance().getLoginBean().isLogin()){
                    map.put("mode", "收款信用卡");
                    MobclickAgent.onEvent(getContext(), "我的点击", map);
                    bundle.putInt("type",28);
                    // The card list screens read the real-name flag under "isReal", while the
                    // personal center uses "real".
                    bundle.putBoolean("isReal",real);
                    listener.startActivity(JumpActivity.class,bundle);
                }else {
                    listener.toLogin();//没登录时进入登录
                }
                break;
            case R.id.my_debit_list://点击到账储蓄卡
                if (DXEAppState.getInstance().getLoginBean().isLogin()){
                    map.put("mode", "到账储蓄卡");
                    MobclickAgent.onEvent(getContext(), "我的点击", map);
                    bundle.putBoolean("isReal",real);
                    bundle.putInt("type",22);
                    listener.startActivity(JumpActivity.class,bundle);
                }else {
                    listener.toLogin();//没登录时进入登录
                }
                break;
            case R.id.my_receivables://点击收款记录
                if (DXEAppState.getInstance().getLoginBean().isLogin()){
                    map.put("mode", "收款记录");
                    MobclickAgent.onEvent(getContext(), "我的点击", map);
                    bundle.putInt("type",25);
                    listener.startActivity(JumpActivity.class,bundle);
                }else {
                    listener.toLogin();//没登录时进入登录
                }
                break;
            // The card tool is the only entry with no login check; it opens web path 2 as
            // redirect_url.
            case R.id.my_tool://点击卡工具
                map.put("mode", "卡工具");
                MobclickAgent.onEvent(getContext(), "我的点击", map);
                bundle.putInt("type",3);
                bundle.putString("redirect_url", WebPathUtil.getWebPath(2));
                listener.startActivity(JumpActivity.class,bundle);
                break;
        }
    }

    @Override
    public void initTop(View top_back, TextView top_title, TextView titleExt) {
        // Top-level tab, so the back button is hidden and only the title shows.
        top_back.setVisibility(View.GONE);
        top_title.setVisibility(View.VISIBLE);
        top_title.setText(R.string.my_title);
    }

    @Override
    public void initPrompt(RelativeLayout top_prompt, ImageView prompt_icon, TextView prompt_content, RelativeLayout content_layout) {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every onStart, so returning to this fragment counts as another display.
        MobclickAgent.onEvent(getContext(), "我的展示");
    }

    @Override
    public void onViewRefresh() {
        LoginBean bean = DXEAppState.getInstance().getLoginBean();
        // When logged out, the old name, card and real values are cleared, so the next user starts
        // without them.
        if (bean.isLogin()){
            // Logged in: hide the login prompt and show the phone number in its place.
            login.setVisibility(View.GONE);
            username.setVisibility(View.VISIBLE);
            username.setText(bean.getUsername());
            // Each callback branch calls endLoding, so the loading state started here ends on
            // success, on a non-200 code and on failure.
            listener.onLoding();
            RetrofitService.getInstance().getIdcard(new CallBack() {
                @Override
                public <T> void onSucess(int code, String message, T object) {
                    // A non-200 code, or an object that is not an IdcardBean, is treated like an
                    // unverified account.
                    if (code == 200 && object instanceof IdcardBean){
                        IdcardBean bean = (IdcardBean) object;
                        // TextUtils.isEmpty counts both a null and an empty card number as not
                        // real-named; the real name alone is not checked.
                        if (TextUtils.isEmpty(bean.getCard_number())){
                            real = false;
                            realName.setImageResource(R.drawable.real_name_no);
                        }else {
                            name = bean.getReal_name();
                            card = bean.getCard_number();
                            real = true;
                            realName.setImageResource(R.drawable.real_name);
                        }
                        listener.endLoding();
                    }else {
                        real = false;
                        realName.setImageResource(R.drawable.real_name_no);
                        listener.endLoding();
                    }
                }

                @Override
                public void onFailure(int e, String s) {
                    // Only ends loading; the badge and the real, name and card fields keep their
                    // previous values.
                    listener.endLoding();
                }
            });
        }else {
            // Logged out: show the login prompt, hide the phone number and reset the badge to
            // unverified.
            login.setVisibility(View.VISIBLE);
            username.setVisibility(View.GONE);
            realName.setImageResource(R.drawable.real_name_no);
            real = false;
            name = card = null;
        }
    }
}
