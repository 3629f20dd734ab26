package com.enterprise.consult.chat;

import android.app.Activity;

import com.enterprise.wxl.consult.widget.CommonDialog;

/**
 * Builds and shows the kick dialog. It is posted through runOnUiThread because dialogs must be
 * created on the UI thread.
 */
class KickDialogTask implements Runnable{
    final KickedOffHandler owner;
    final Activity activity;

    KickDialogTask(KickedOffHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(owner.context.getString(2131165316));
        dialog.setMessage(owner.context.getString(2131165257));
        dialog.setConfirmButton(new KickDialogClickListener(this,dialog), owner.context.getString(2131165438));
        // Not cancelable, so the only way out is the button that opens the login screen.
        dialog.setCancelable(false);
        dialog.show();
    }
}
