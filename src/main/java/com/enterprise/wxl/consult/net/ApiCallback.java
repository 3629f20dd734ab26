/*
 * Receives OkHttp's result on a worker thread and passes it to the main thread through the
 * client's handler. A body that parses as a JSON object goes to SuccessRunnable, a parse exception
 * goes to ParseFailureRunnable, and an I/O failure goes to NetworkFailureRunnable. Those runnables
 * read the fields stored here.
 */
package com.enterprise.wxl.consult.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class ApiCallback implements Callback {
    final ApiClient owner;
    final Call call;
    final boolean showToast;
    final ResultCallback callback;
    final ApiRequest request;

    ApiCallback(ApiClient owner, boolean showToast, Call call, ResultCallback callback, ApiRequest request) {
        this.owner = owner;
        this.showToast = showToast;
        this.call = call;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onResponse(Call currentCall, Response response) {
        JSONObject json;
        // The HTTP status code is not examined, so any body that parses as JSON is treated as
        // success.
        try {
            json = JSON.parseObject(response.body().string());
        } catch (Exception e) {
            owner.handler.post(new ParseFailureRunnable(this));
            return;
        }
        owner.handler.post(new SuccessRunnable(this, json));
    }

    @Override
    public void onFailure(Call currentCall, IOException e) {
        owner.handler.post(new NetworkFailureRunnable(this));
    }
}
