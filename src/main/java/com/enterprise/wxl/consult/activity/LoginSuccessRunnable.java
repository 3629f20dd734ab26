/*
 * Finishes login on the UI thread: it notifies the chat manager, saves the status reply through
 * saveConsultInfo, then opens the next screen and closes the login activity.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;

class LoginSuccessRunnable implements Runnable {
    final LoginEmCallback callback;

    LoginSuccessRunnable(LoginEmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.dismissLoading();
        this.callback.activity.chatManager.onLoginSuccess();
        this.callback.activity.saveConsultInfo(this.callback.result);
        // With the gesture preference on, the lock screen opens instead of the main screen,
        // carrying a splashto extra set to an empty string.
        if (this.callback.activity.prefs.getBoolean("gesture_on")) {
            Intent intent = new Intent(this.callback.activity,
                    LockActivity.class);
            intent.putExtra("splashto", "");
            this.callback.activity.startActivity(intent);
        } else {
            this.callback.activity.startActivity(new Intent(
                    this.callback.activity, MainActivity.class));
        }
        this.callback.activity.finish();
    }
}
