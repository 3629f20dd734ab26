/*
 * A single, lazily created client that sends ApiRequests asynchronously and returns the Call so
 * callers can cancel it. Results are posted to a main-looper handler, so each ResultCallback runs
 * on the UI thread.
 */
package com.enterprise.wxl.consult.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.enterprise.wxl.consult.application.ConsultApplication;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiClient instance;

    /**
     * Connect attempts give up after 10 seconds and reads after 30; either timeout ends in
     * onFailure and the network-failure path.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build();

    /**
     * This is captured when the client is first built, so getInstance must not be called before
     * ConsultApplication.onCreate has set the instance; the failure runnables use it to load toast
     * strings.
     */
    Context context = ConsultApplication.getInstance();
    Handler handler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    public Call request(ApiRequest request, boolean showToast, ResultCallback resultCallback) {
        Call call = client.newCall(request.getRequest());
        call.enqueue(new ApiCallback(this, showToast, call, resultCallback, request));
        return call;
    }

    public Call requestWithToast(ApiRequest request, ResultCallback resultCallback) {
        return request(request, true, resultCallback);
    }

    public Call requestQuiet(ApiRequest request, ResultCallback resultCallback) {
        return request(request, false, resultCallback);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
