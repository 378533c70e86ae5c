/*
 * Application subclass that publishes itself through a static instance set in onCreate, stores the
 * logged-in user as JSON through ShareDataUtils under one key, and holds the latest home config in
 * memory.
 */
package com.zenvavex.daixiaoer;

import android.app.Application;

import com.google.gson.Gson;
import com.zenvavex.daixiaoer.network.bean.IndexConfigBean;
import com.zenvavex.daixiaoer.network.bean.LoginBean;
import com.zenvavex.daixiaoer.utils.ShareDataUtils;

public class DXEAppState extends Application {

    private static final String KEY_LOGIN_BEAN = "key_login_bean";
    private static DXEAppState instance;
    private IndexConfigBean mIndexConfigBean;//最近一次的首页配置

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so callers such as RetrofitService.token
        // depend on the application having been created.
        instance = this;
    }

    public static DXEAppState getInstance() {
        return instance;
    }

    /**
     * 登录信息保存在 preferences 里，没有保存时返回未登录的用户，不会返回 null
     */
    public LoginBean getLoginBean() {
        // Each call parses the stored JSON again, so the result reflects the last setLoginBean.
        LoginBean bean = new Gson().fromJson(ShareDataUtils.getString(this, KEY_LOGIN_BEAN, ""), LoginBean.class);
        return bean == null ? new LoginBean() : bean;
    }

    public void setLoginBean(LoginBean bean) {
        // Replaces the whole stored JSON; LoginFragment calls this after a 200 login reply.
        ShareDataUtils.setString(this, KEY_LOGIN_BEAN, new Gson().toJson(bean));
    }

    public void setIndexConfigBean(IndexConfigBean indexConfigBean) {
        mIndexConfigBean = indexConfigBean;
    }
}
