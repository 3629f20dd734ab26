/*
 * UI-thread task that writes the download percentage into the progress dialog's message; for
 * example, progress 40 gives text ending in 40%.
 */
package com.enterprise.wxl.consult.activity;

class ShowBigImageProgressTask implements Runnable {

	final ShowBigImageDownloadCallback callback;
	
	final int progress;
	
	ShowBigImageProgressTask(ShowBigImageDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		callback.activity.progressDialog.setMessage("下载图片: " + progress + "%");
	}

}
