/*
 * Passes the chat library's login outcome back to the LoginActivity: success and error each post a
 * runnable to the UI thread, and the status reply is kept for the success step. Progress reports
 * are ignored.
 */
package com.enterprise.wxl.consult.activity;

import com.easemob.EMCallBack;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;

class LoginEmCallback implements EMCallBack {
    final LoginActivity activity;
    final DoctorStatusResponse result;

    LoginEmCallback(LoginActivity activity,
                    DoctorStatusResponse result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.runOnUiThread(new LoginErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new LoginSuccessRunnable(this));
    }
}
