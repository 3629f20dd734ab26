/*
 * Clears the pattern on the LockSettingActivity's pattern view for every message delivered,
 * ignoring the message's what code and data.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockSettingHandler extends Handler {
    final LockSettingActivity activity;

    LockSettingHandler(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.patternView.clearPattern();
    }
}
