/*
 * When the update dialog is cancelled, cancels and clears any running download Call. An optional
 * update then resets downloadState to 0; a mandatory one exits the app.
 */
package com.enterprise.wxl.consult.util;

import android.content.DialogInterface;

//取消apk下载条目的listener
class UpdateCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager owner;
	final boolean optional;

	UpdateCancelListener(UpdateManager manager, boolean optional) {
		owner = manager;
		this.optional = optional;
	}

	@Override
	public void onCancel(DialogInterface dlg) {
		dlg.dismiss();
		if (owner.downloadTask != null) {
			owner.downloadTask.cancel();
			owner.downloadTask = null;
		} // 取消后强制退出或回到主界面
		if (optional) {
			owner.downloadState = 0;
		} else {
			owner.activity.exitApp();
		}

	}
}
