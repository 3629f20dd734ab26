/*
 * Clears the drawn pattern on the LockActivity's pattern view for every message this handler
 * receives, whatever its contents.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockHandler extends Handler {
    final LockActivity activity;

    LockHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.patternView.clearPattern();
    }
}
