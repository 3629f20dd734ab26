/*
 * Runnable that SendStatusCallback posts to the UI thread; it writes the percentage, for example
 * 42 as "42%". It skips the write when progressText is null or the activity is finishing.
 */
package com.enterprise.wxl.consult.hxwidget;

class ProgressUpdater implements Runnable {

    final SendStatusCallback callback;
    final int progress;

    ProgressUpdater(SendStatusCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (callback.messageView.progressText != null && !callback.messageView.activity.isFinishing()) {
            callback.messageView.progressText.setText(progress + "%");
        }
    }
}
