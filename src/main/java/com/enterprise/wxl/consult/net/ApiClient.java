package com.enterprise.wxl.consult.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.ao;
import b.aq;
import b.h;

import com.enterprise.wxl.consult.application.ConsultApplication;

import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton shared by every request.
 */
public class ApiClient {
    private static ApiClient instance;

    private ao client = new aq()
            .a(10L, TimeUnit.SECONDS)
            .b(30L, TimeUnit.SECONDS)
            .a();

    /**
     * Read when the singleton is first built, so that must happen after
     * ConsultApplication.onCreate or context is null.
     */
    Context context = ConsultApplication.getInstance();
    /**
     * Bound to the main looper, so every result and toast reaches callers on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * showToast only governs failure toasts; the callback is invoked for every outcome.
     */
    public h request(ApiRequest request, boolean showToast, ResultCallback resultCallback) {
        h call = client.a(request.getRequest());
        call.a(new ApiCallback(this, showToast, call, resultCallback, request));
        return call;
    }

    public h requestWithToast(ApiRequest request, ResultCallback resultCallback) {
        return request(request, true, resultCallback);
    }

    public h requestQuiet(ApiRequest request, ResultCallback resultCallback) {
        return request(request, false, resultCallback);
    }

    public ao getClient() {
        return client;
    }
}
