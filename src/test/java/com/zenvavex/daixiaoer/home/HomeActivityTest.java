package com.zenvavex.daixiaoer.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvavex.daixiaoer.AppTestBase;
import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.JumpActivity;
import com.zenvavex.daixiaoer.customview.BtnItemLayout;
import com.zenvavex.daixiaoer.customview.SmsEdit;
import com.zenvavex.daixiaoer.network.bean.LoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    private HomeActivity start() throws InterruptedException {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.estimate_money).length() > 0);
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void logIn() {
        DXEAppState.getInstance().setLoginBean(new Gson().fromJson("{\"username\":\"13800138000\",\"token\":\"t\"}", LoginBean.class));
    }

    @Test
    public void homeShowsTheStandInsValues() throws Exception {
        HomeActivity activity = start();
        assertEquals("最高可借 50000 元", text(activity, R.id.estimate_money));
        assertEquals("预估通过率 85%", text(activity, R.id.estimate_rage));
        assertEquals("8000", text(activity, R.id.loan_value));
        View highpass = activity.findViewById(R.id.id_highpass_list);
        assertEquals("通过率 92%", ((TextView) highpass.findViewById(R.id.recomen_one_rate)).getText());
        assertEquals("2.0万", ((TextView) highpass.findViewById(R.id.recomen_two_value)).getText());
        View chosen = activity.findViewById(R.id.id_chosen_list);
        assertEquals("12.5万人申请", ((TextView) chosen.findViewById(R.id.recomen_one_rate)).getText());
        assertEquals("高通过率", ((TextView) activity.findViewById(R.id.id_highpass).findViewById(R.id.item_title)).getText());
        assertEquals(5, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.id_recomend_card_list)).getAdapter().getItemCount());
        assertEquals("办卡必看", text(activity, R.id.introduction_four_title));
    }

    @Test
    public void tabsSwitchAndOtherTypesOpenJumpActivity() throws Exception {
        HomeActivity activity = start();
        activity.findViewById(R.id.tab_my).performClick();
        assertEquals("我的", text(activity, R.id.top_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_login).getVisibility());

        Bundle bundle = new Bundle();
        bundle.putString("loan_order", "odds");
        activity.selectedTab(38, bundle);
        Intent intent = nextStarted();
        assertEquals(JumpActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(38, intent.getIntExtra("type", 0));
        assertEquals("odds", intent.getStringExtra("loan_order"));
    }

    @Test
    public void gatedEntriesOpenLoginUntilLoggedIn() throws Exception {
        HomeActivity activity = start();
        activity.findViewById(R.id.iv_pay).performClick();
        assertEquals(JumpActivity.TYPE_LOGIN, nextStarted().getIntExtra("type", 0));
        activity.findViewById(R.id.id_chosen_list).findViewById(R.id.recomen_one_layout).performClick();
        assertEquals(JumpActivity.TYPE_LOGIN, nextStarted().getIntExtra("type", 0));

        logIn();
        activity.findViewById(R.id.iv_pay).performClick();
        assertEquals(21, nextStarted().getIntExtra("type", 0));
        activity.findViewById(R.id.id_chosen_list).findViewById(R.id.recomen_one_layout).performClick();
        Intent product = nextStarted();
        assertEquals(3, product.getIntExtra("type", 0));
        JumpActivity page = Robolectric.buildActivity(JumpActivity.class, product).setup().get();
        assertEquals("大额分期", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fragment_content)).getChildAt(0);
        assertEquals("https://www.lender.example/Loan/21.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adShowsOnceADay() throws Exception {
        HomeActivity activity = start();
        View ad = activity.findViewById(R.id.ad_view_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        activity.findViewById(R.id.ad_close_button).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(activity.findViewById(R.id.refresh_layout).isEnabled());

        HomeActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.ad_view_layout).getVisibility());
    }

    @Test
    public void customViewsBuiltInCodeTakeTheirDefaults() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, new BtnItemLayout(activity).findViewById(R.id.item_title).getVisibility());
        TextView send = (TextView) new SmsEdit(activity).findViewById(R.id.sms_text);
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), send.getCurrentTextColor());
    }
}
