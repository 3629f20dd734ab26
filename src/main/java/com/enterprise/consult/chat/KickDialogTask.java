/*
 * Runnable that KickedOffHandler runs on the UI thread of the top activity. It builds a
 * CommonDialog with the kicked-off title and message, and a confirm button that leads to login.
 */
package com.enterprise.consult.chat;

import android.app.Activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.CommonDialog;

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
        dialog.setTitle(owner.context.getString(R.string.kicked_title));
        dialog.setMessage(owner.context.getString(R.string.kicked_message));
        dialog.setConfirmButton(new KickDialogClickListener(this,dialog), owner.context.getString(R.string.kicked_confirm));
        // Because the dialog cannot be cancelled, back or an outside touch cannot close it; the
        // confirm button is the only exit.
        dialog.setCancelable(false);
        dialog.show();
    }
}
