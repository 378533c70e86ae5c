/*
 * User parsed from the login reply and stored as JSON by DXEAppState.
 */
package com.zenvavex.daixiaoer.network.bean;

import android.text.TextUtils;

/**
 * 登录用户，有 token 即为已登录
 */
public class LoginBean {

    private String username;
    private String token;

    public boolean isLogin() {
        // False for a null or empty token, as in the fresh bean returned when nothing is stored.
        return !TextUtils.isEmpty(token);
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
