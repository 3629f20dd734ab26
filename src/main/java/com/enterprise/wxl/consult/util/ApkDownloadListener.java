/*
 * Keeps the update dialog and UpdateManager in step with the APK download. It writes the shared
 * downloadState that UpdateConfirmListener reads: 1 while downloading, 0 after a failure, and 2
 * once the installer has been launched.
 */
package com.enterprise.wxl.consult.util;

import com.enterprise.wxl.consult.R;

import java.io.File;

//下载apk监听
class ApkDownloadListener implements DownloadCallback {
	final UpdateConfirmListener owner;
	final File targetFile;

	ApkDownloadListener(UpdateConfirmListener listener, File target) {
		owner = listener;
		targetFile = target;
	}

	@Override
	public void onStart() {
		owner.owner.downloadState = 1;
		owner.dialog.setConfirmText(owner.owner.activity.getString(R.string.update_wait));
	}

	@Override
	public void onProgress(int progress,long speed) {
		owner.dialog.setProgress(progress);
	}

	@Override
	public void onFailure() {
		// Going back to 0 lets the next confirm click start a new download.
		owner.owner.downloadState = 0;
		owner.dialog.setConfirmText(owner.owner.activity.getString(R.string.update_reload));
		owner.dialog.setMessage(owner.owner.activity.getString(R.string.update_failed));
	}

	@Override
	public void onSuccess() {
		owner.dialog.setMessage(owner.owner.activity.getString(R.string.install_apk));
		owner.dialog.setConfirmText(owner.owner.activity.getString(R.string.update_reload));
		owner.owner.installApk(targetFile);
		// At 2, further confirm clicks do nothing.
		owner.owner.downloadState = 2;
	}
}
