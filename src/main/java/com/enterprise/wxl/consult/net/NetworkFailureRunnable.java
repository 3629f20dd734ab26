package com.enterprise.wxl.consult.net;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.ToastUtil;

class NetworkFailureRunnable implements Runnable {
    final ApiCallback parent;

    NetworkFailureRunnable(ApiCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The toast is skipped when call.isCanceled() is true, but the callback still receives null.
        if (parent.showToast && !parent.call.isCanceled()) {
            ToastUtil.show(parent.owner.context.getString(R.string.toast_request_failed));
        }
        if (null != parent.callback) {
            parent.callback.onResult(null);
        }
    }
}
