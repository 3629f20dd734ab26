package com.enterprise.wxl.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockHandler extends Handler {
    final LockActivity activity;

    LockHandler(LockActivity paramLockActivity) {
        this.activity = paramLockActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Any message clears the pattern; its what and contents are ignored.
        this.activity.patternView.clearPattern();
    }
}
