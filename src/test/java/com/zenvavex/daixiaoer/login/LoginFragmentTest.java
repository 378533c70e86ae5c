package com.zenvavex.daixiaoer.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvavex.daixiaoer.AppTestBase;
import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.JumpActivity;
import com.zenvavex.daixiaoer.home.HomeActivity;
import com.zenvavex.daixiaoer.network.bean.LoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFragmentTest extends AppTestBase {

    /** Opens the login screen from the my tab's "log in" text. */
    private JumpActivity openLogin(HomeActivity home, String phone) {
        home.findViewById(R.id.tab_my).performClick();
        home.findViewById(R.id.user_login).performClick();
        Intent intent = nextStarted();
        assertEquals(JumpActivity.TYPE_LOGIN, intent.getIntExtra("type", 0));
        JumpActivity login = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.sms_edit)).setText(phone);
        return login;
    }

    @Test
    public void loginWithTheSentCodeShowsThePhoneAndVerifiedState() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        final JumpActivity login = openLogin(home.get(), "13800138000");
        final TextView send = (TextView) login.findViewById(R.id.sms_text);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120秒后重发", send.getText().toString());
        idleUntil(() -> server.codeFor("13800138000") != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(server.codeFor("13800138000"));
        login.findViewById(R.id.login_button).performClick();
        idleUntil(login::isFinishing);
        assertTrue(DXEAppState.getInstance().getLoginBean().isLogin());

        home.pause().resume();
        final HomeActivity activity = home.get();
        idleUntil(() -> activity.findViewById(R.id.top_prompt).getVisibility() == View.GONE);
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        ImageView real = (ImageView) activity.findViewById(R.id.user_real);
        assertEquals(R.drawable.real_name, shadowOf(real.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.user_layout).performClick();
        Intent center = nextStarted();
        assertEquals(31, center.getIntExtra("type", 0));
        assertTrue(center.getBooleanExtra("real", false));
        assertEquals("110101199001011234", center.getStringExtra("card"));

        // after a log out, the next user's refused id card request leaves nothing of the first user
        DXEAppState.getInstance().setLoginBean(new LoginBean());
        home.pause().resume();
        DXEAppState.getInstance().setLoginBean(new Gson().fromJson("{\"username\":\"13900139000\",\"token\":\"t\"}", LoginBean.class));
        home.pause().resume();
        idleUntil(() -> activity.findViewById(R.id.top_prompt).getVisibility() == View.GONE);
        activity.findViewById(R.id.user_layout).performClick();
        center = nextStarted();
        assertFalse(center.getBooleanExtra("real", true));
        assertEquals(null, center.getStringExtra("card"));
    }

    @Test
    public void wrongCodeLeavesTheUserLoggedOut() throws Exception {
        final JumpActivity login = openLogin(Robolectric.buildActivity(HomeActivity.class).setup().get(), "13900139000");
        ((EditText) login.findViewById(R.id.login_code)).setText("12345");
        login.findViewById(R.id.login_button).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(DXEAppState.getInstance().getLoginBean().isLogin());
    }

    @Test
    public void refusedPhoneResetsTheSendButton() throws Exception {
        JumpActivity login = openLogin(Robolectric.buildActivity(HomeActivity.class).setup().get(), "123");
        final TextView send = (TextView) login.findViewById(R.id.sms_text);
        send.performClick();
        // the countdown starts before the server's answer comes in
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }
}
