/*
 * Runs on the UI thread after a failed chat login, hiding the loading indicator and showing the
 * chat-login-failed message without closing the login screen.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.ToastUtil;

class LoginErrorRunnable implements Runnable {
    final LoginEmCallback callback;

    LoginErrorRunnable(LoginEmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.dismissLoading();
        ToastUtil.show(this.callback.activity.getString(R.string.chat_login_failed));
    }
}
