/*
 * Runs on the UI thread when the chat logout fails, hiding the loading indicator and showing the
 * logout-failed message while the main screen stays open.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.ToastUtil;

class MainLogoutErrorRunnable implements Runnable {
    final MainLogoutCallback callback;

    MainLogoutErrorRunnable(MainLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.dismissLoading();
        ToastUtil.show(this.callback.activity.getString(R.string.logout_failed));
    }
}
