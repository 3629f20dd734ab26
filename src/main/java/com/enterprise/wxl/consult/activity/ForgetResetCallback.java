/*
 * Handles the password-reset reply for a ForgetActivity: the loading indicator is always
 * dismissed, a success shows a confirmation and closes the screen, and a failure shows the reply's
 * message2; a null reply does nothing more.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ForgetResetCallback implements ResultCallback<MessageResult> {
    final ForgetActivity activity;

    ForgetResetCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageResult result) {
        this.activity.dismissLoading();

        if (result == null)
            return;

        if (result.success) {
            ToastUtil.show(this.activity.getString(R.string.reset_success));
            this.activity.finish();
        } else {
            ToastUtil.show(result.message2);
        }
    }
}
