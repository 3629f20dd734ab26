/*
 * Confirm-button handler of the kicked-off dialog: it closes the dialog and starts LoginActivity
 * from the dialog's activity.
 */
package com.enterprise.consult.chat;

import android.content.Intent;
import android.view.View;

import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.widget.CommonDialog;

class KickDialogClickListener implements View.OnClickListener {
    final KickDialogTask task;
    final CommonDialog dialog;

    KickDialogClickListener(KickDialogTask task, CommonDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(task.activity, LoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if a LoginActivity is already in the task, the activities
        // above it are finished and that instance receives the intent instead of a new one being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.activity.startActivity(intent);
    }
}
