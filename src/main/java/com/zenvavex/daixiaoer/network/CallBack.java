package com.zenvavex.daixiaoer.network;

/**
 * 网络请求回调，在主线程执行。onSucess 收到服务器的 code、msg 和 data。
 */
public interface CallBack {

    <T> void onSucess(int code, String msg, T object);

    void onFailure(int code, String error);
}
