package com.enterprise.wxl.consult.activity;

import android.os.CountDownTimer;

import com.enterprise.wxl.consult.R;

class CodeCountDownTimer extends CountDownTimer {
    final ForgetActivity activity;

    /**
     * paramLong1 is the total duration and paramLong2 the tick interval, both in milliseconds.
     */
    public CodeCountDownTimer(ForgetActivity paramForgetActivity, long paramLong1, long paramLong2) {

        super(paramLong1, paramLong2);

        this.activity = paramForgetActivity;
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText(this.activity.getString(R.string.get_code));
        this.activity.sendCodeButton.setBackgroundResource(R.drawable.shape_blue_hollow);
        // A null countDownTimer marks that no countdown is running.
        this.activity.countDownTimer = null;
    }

    @Override
    public void onTick(long paramLong) {
        // Seconds are truncated, so 59500 ms shows as 59.
        this.activity.sendCodeButton.setText(String.format(this.activity
                .getString(R.string.code_countdown), new Object[] {Long.valueOf(paramLong / 1000L)}));
    }
}
