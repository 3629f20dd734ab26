/*
 * Runs on the main thread after the body parses as JSON. It passes the request parser's output for
 * that object to the callback, if one was given.
 */
package com.enterprise.wxl.consult.net;

import com.alibaba.fastjson.JSONObject;

class SuccessRunnable implements Runnable {
    final ApiCallback parent;
    final JSONObject data;

    SuccessRunnable(ApiCallback parent, JSONObject data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        if (null != parent.callback) {
            parent.callback.onResult(parent.request.getParser().parse(data));
        }
    }
}
