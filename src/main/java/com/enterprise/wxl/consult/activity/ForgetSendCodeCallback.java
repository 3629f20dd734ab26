/*
 * Reacts only to a failed request for a verification code; a successful or null reply changes
 * nothing.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ForgetSendCodeCallback implements ResultCallback<MessageResult> {
    final ForgetActivity activity;

    ForgetSendCodeCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageResult result) {
        // Unlike the other reply handlers, this one dismisses no loading indicator.
        if (result == null)
            return;

        if (!result.success) {
            // If a countdown is running, it is cancelled and the button reset to the state
            // CodeCountDownTimer.onFinish restores, so the user can ask again without waiting.
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();

                this.activity.countDownTimer = null;
                this.activity.sendCodeButton.setEnabled(true);
                this.activity.sendCodeButton.setText(this.activity
                        .getString(R.string.get_code));
                this.activity.sendCodeButton
                        .setBackgroundResource(R.drawable.shape_blue_hollow);
            }
            ToastUtil.show(result.message2);
        }
    }
}
