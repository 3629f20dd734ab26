/*
 * Bridges the image download's callbacks to the screen by handing each event to the UI thread as a
 * task. An error first deletes any partial file at the local path. Progress carries its
 * percentage, and success starts the decode task.
 */
package com.enterprise.wxl.consult.activity;

import android.util.Log;

import com.easemob.EMCallBack;

import java.io.File;

class ShowBigImageDownloadCallback implements EMCallBack {

	final ShowBigImage activity;
	
	ShowBigImageDownloadCallback(ShowBigImage activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int code, String error) {
		Log.e("###", "offline file transfer error:" + error);
		File file = new File(activity.localPath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		activity.runOnUiThread(new ShowBigImageErrorTask(this));
	}

	@Override
	public void onProgress(final int progress, final String status) {
		activity.runOnUiThread(new ShowBigImageProgressTask(this, progress));
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new ShowBigImageDecodeTask(this));
	}

}
