/*
 * A confirm click while downloadState is 0 shows the dialog's progress and starts a
 * FileDownloadTask into getApkPath with an ApkDownloadListener. Clicks in other states are
 * ignored.
 */
package com.enterprise.wxl.consult.util;

import android.view.View;

import com.enterprise.wxl.consult.widget.CommonDialog;

import java.io.File;

//确认下载确认界面
class UpdateConfirmListener implements View.OnClickListener {
	final UpdateManager owner;
	final CommonDialog dialog;
	final String url;

	UpdateConfirmListener(UpdateManager manager, CommonDialog cd, String url) {
		owner = manager;
		dialog = cd;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (owner.downloadState == 0) { // 未下载
			dialog.showProgress();
			File file = new File(owner.getApkPath());
			FileDownloadTask task = new FileDownloadTask(url, file,
					new ApkDownloadListener(this, file));
			// Stored before execution, so a cancel right after the click can reach the request.
			owner.downloadTask = task.call;
			task.execute();
		}

	}
}
