package com.enterprise.wxl.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockSettingHandler extends Handler {
    final LockSettingActivity activity;

    LockSettingHandler(LockSettingActivity paramLockSettingActivity) {
        this.activity = paramLockSettingActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Every message clears the drawn pattern, whatever its what or contents.
        this.activity.patternView.clearPattern();
    }
}
