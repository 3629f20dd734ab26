package com.enterprise.wxl.consult.activity;

import com.easemob.EMCallBack;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;

/**
 * Chat login result. The error code and message are ignored, and both outcomes are posted to the
 * UI thread because they update views.
 */
class LoginEmCallback implements EMCallBack {
    final LoginActivity activity;
    final DoctorStatusResponse result;

    LoginEmCallback(LoginActivity paramLoginActivity,
                    DoctorStatusResponse paramDoctorStatusResponse) {
        this.activity = paramLoginActivity;
        this.result = paramDoctorStatusResponse;
    }

    @Override
    public void onError(int paramInt, String paramString) {
        this.activity.runOnUiThread(new LoginErrorRunnable(this));
    }

    @Override
    public void onProgress(int paramInt, String paramString) {
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new LoginSuccessRunnable(this));
    }
}
