package com.enterprise.wxl.consult.activity;

import android.content.Intent;

import com.easemob.EMCallBack;

class MainLogoutCallback implements EMCallBack {
    final MainActivity activity;

    MainLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // On failure the preferences are kept and only a message is shown.
        this.activity.runOnUiThread(new MainLogoutErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        // The chat library calls back on its own thread; the rest runs on the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();

                // Clears every stored preference but the phone number, and stops the chat service.
                activity.prefs.logout();
                Intent intent = new Intent(activity, LoginActivity.class);
                // setFlags replaces any existing flags. CLEAR_TOP with SINGLE_TOP reuses an
                // existing LoginActivity and removes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
