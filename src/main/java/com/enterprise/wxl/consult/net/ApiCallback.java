package com.enterprise.wxl.consult.net;

import b.ba;
import b.h;
import b.i;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Every outcome is posted to owner.handler, so the result callback never runs on the thread
 * calling these methods.
 */
class ApiCallback implements i {
    final ApiClient owner;
    final h call;
    final boolean showToast;
    final ResultCallback callback;
    final ApiRequest request;

    ApiCallback(ApiClient owner, boolean showToast, h call, ResultCallback callback, ApiRequest request) {
        this.owner = owner;
        this.showToast = showToast;
        this.call = call;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void a(h currentCall, ba response) {
        JSONObject json;
        // Any exception here is treated as a parse failure, never as a network failure.
        try {
            json = JSON.parseObject(response.e().f());
        } catch (Exception e) {
            owner.handler.post(new ParseFailureRunnable(this));
            return;
        }
        owner.handler.post(new SuccessRunnable(this, json));
    }

    @Override
    public void a(h currentCall, IOException e) {
        owner.handler.post(new NetworkFailureRunnable(this));
    }
}
