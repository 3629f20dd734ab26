/*
 * Handles the account-status reply that starts login. Only a successful reply with status 1 stores
 * the chat credentials in the activity's preferences and moves on to loginChat with the loading
 * indicator still up; every other outcome dismisses it.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;
import com.enterprise.wxl.consult.util.ToastUtil;

class LoginCallback implements ResultCallback<DoctorStatusResponse> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DoctorStatusResponse result) {
        if (result != null) {
            if (result.success) {
                if (result.status == 1) {
                    this.activity.prefs.put("HX_userid",
                            result.huanxin);
                    this.activity.prefs.put("HX_password", "YOUR_HX_PASSWORD");
                    this.activity.loginChat(result);
                } else {
                    // Any other status replaces the loading indicator with the dialog from
                    // showInactiveDialog.
                    this.activity.dismissLoading();
                    this.activity.showInactiveDialog();
                }
            } else {
                this.activity.dismissLoading();
                // A failed reply shows the message field, not message2 as the MessageResult
                // handlers do.
                ToastUtil.show(result.message);
            }
        } else {
            this.activity.dismissLoading();
        }
    }
}
