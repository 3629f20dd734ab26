package com.enterprise.wxl.consult.net;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.ToastUtil;

class ParseFailureRunnable implements Runnable {
    final ApiCallback parent;

    ParseFailureRunnable(ApiCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Unlike the network failure path, call.isCanceled() is not checked before toasting. The callback
        // receives null.
        if (parent.showToast) {
            ToastUtil.show(parent.owner.context.getString(R.string.toast_request_failed));
        }
        if (null != parent.callback) {
            parent.callback.onResult(null);
        }
    }
}
