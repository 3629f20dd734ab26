/*
 * Drives the verification-code button of a ForgetActivity while a code request cools down: each
 * tick rewrites the button text with the whole seconds left, and the finish step puts the button
 * back in its idle, clickable state.
 */
package com.enterprise.wxl.consult.activity;

import android.os.CountDownTimer;

import com.enterprise.wxl.consult.R;

class CodeCountDownTimer extends CountDownTimer {
    final ForgetActivity activity;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, both in
     * milliseconds.
     */
    public CodeCountDownTimer(ForgetActivity activity, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText(this.activity.getString(R.string.get_code));
        this.activity.sendCodeButton.setBackgroundResource(R.drawable.shape_blue_hollow);
        // Clearing the activity's reference marks that no countdown is running, which
        // ForgetSendCodeCallback checks before it cancels one.
        this.activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows as 59 seconds.
        this.activity.sendCodeButton.setText(String.format(this.activity
                .getString(R.string.code_countdown), millisUntilFinished / 1000L));
    }
}
