/*
 * Singleton over a Retrofit Api whose replies are all wrapped in Result: each public method builds
 * one call, adds the stored token where the endpoint needs it, and hands it to enqueue, which
 * turns the reply into CallBack calls on the main thread. The server is read from a system
 * property on each getInstance, and the client is rebuilt whenever it changes.
 */
package com.zenvavex.daixiaoer.network;

import android.os.Handler;
import android.os.Looper;

import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.network.bean.IdcardBean;
import com.zenvavex.daixiaoer.network.bean.IndexConfigBean;
import com.zenvavex.daixiaoer.network.bean.LoginBean;
import com.zenvavex.daixiaoer.network.bean.RecommendBean;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络请求。服务器地址默认是 DEFAULT_SERVER，系统属性 daixiaoer.server 可以指向别的服务器。
 * 每个应答都是 {code, msg, data}：onSucess 收到服务器的 code、msg 和 data，请求失败或应答无法解析时调用 onFailure。
 */
public class RetrofitService {

    public static final String DEFAULT_SERVER = "https://www.lender.example/";

    private static RetrofitService instance;
    /**
     * Base URL the Api was built with; compared in getInstance to spot a changed property.
     */
    private final String server;
    private final Api api;

    private RetrofitService(String server) {
        this.server = server;
        // Handler on the main looper, so callbacks can touch views directly.
        final Handler handler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(server)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitService getInstance() {
        String server = System.getProperty("daixiaoer.server", DEFAULT_SERVER);
        // Setting daixiaoer.server to another host makes the next getInstance build a new client
        // for it, while calls already queued finish on the old one.
        if (instance == null || !instance.server.equals(server)) {
            instance = new RetrofitService(server);
        }
        return instance;
    }

    public void getIndexConfig(String typeLoan, String xinyongka, CallBack callBack) {
        enqueue(api.getIndexConfig(typeLoan, xinyongka), callBack);
    }

    public void getIdcard(CallBack callBack) {
        // The token comes from the stored LoginBean and is null when nobody has logged in.
        enqueue(api.getIdcard(token()), callBack);
    }

    public void startCaptcha(String phone, String code, int tpl_id, CallBack callBack) {
        enqueue(api.startCaptcha(phone, code, tpl_id), callBack);
    }

    public void login(String phone, String code, CallBack callBack) {
        enqueue(api.login(phone, code), callBack);
    }

    public void getRecommendDialog(String xinyongka, int id, String type, String page, String order, CallBack callBack) {
        enqueue(api.getRecommendDialog(xinyongka, id, type, page, order), callBack);
    }

    /**
     * callBack 可以为 null
     */
    public void onMotionEvent(String id, int type, CallBack callBack) {
        enqueue(api.onMotionEvent(token(), id, type), callBack);
    }

    /**
     * Needs DXEAppState to be created, since it reads the login from its instance.
     */
    private static String token() {
        return DXEAppState.getInstance().getLoginBean().getToken();
    }

    private static <T> void enqueue(Call<Result<T>> call, final CallBack callBack) {
        call.enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
                // A null callBack, allowed by onMotionEvent, turns the reply into a no-op.
                if (callBack == null)
                    return;
                // body is null for non-2xx HTTP replies, and also when the parsed JSON is null.
                Result<T> result = response.body();
                if (result == null) {
                    // Passes the HTTP status and reason, such as 404 with its message.
                    callBack.onFailure(response.code(), response.message());
                } else {
                    // The server's own code goes through unchanged, so onSucess also sees non-200
                    // codes and must check it.
                    callBack.onSucess(result.code, result.msg, result.data);
                }
            }

            @Override
            public void onFailure(Call<Result<T>> call, Throwable t) {
                // Network errors and replies that fail to convert arrive here; -1 sets them apart
                // from HTTP statuses.
                if (callBack != null)
                    callBack.onFailure(-1, t.getMessage());
            }
        });
    }

    /**
     * 服务器的应答
     */
    static class Result<T> {
        /**
         * Filled by Gson from the code, msg and data JSON keys; data takes the type declared on
         * each Api method.
         */
        int code;
        String msg;
        T data;
    }

    /**
     * Paths are relative to the server base URL; the POST methods send form fields, and getIdcard
     * and onMotionEvent send the token as a header.
     */
    interface Api {
        @GET("Api/Index/config")
        Call<Result<IndexConfigBean>> getIndexConfig(@Query("type_loan") String typeLoan, @Query("xinyongka") String xinyongka);

        @GET("Api/User/idcard")
        Call<Result<IdcardBean>> getIdcard(@Header("token") String token);

        @FormUrlEncoded
        @POST("Api/Sms/captcha")
        Call<Result<Object>> startCaptcha(@Field("phone") String phone, @Field("code") String code, @Field("tpl_id") int tplId);

        @FormUrlEncoded
        @POST("Api/User/login")
        Call<Result<LoginBean>> login(@Field("phone") String phone, @Field("code") String code);

        @GET("Api/Card/recommend")
        Call<Result<ArrayList<RecommendBean>>> getRecommendDialog(@Query("xinyongka") String xinyongka, @Query("id") int id,
                                                                 @Query("type") String type, @Query("page") String page,
                                                                 @Query("order") String order);

        @FormUrlEncoded
        @POST("Api/Event/motion")
        Call<Result<Object>> onMotionEvent(@Header("token") String token, @Field("id") String id, @Field("type") int type);
    }
}
