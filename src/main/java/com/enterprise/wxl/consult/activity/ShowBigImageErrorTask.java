/*
 * UI-thread task for a failed download: it closes the progress dialog and shows the default image
 * in the photo view.
 */
package com.enterprise.wxl.consult.activity;

class ShowBigImageErrorTask implements Runnable {

	final ShowBigImageDownloadCallback callback;
	
	ShowBigImageErrorTask(ShowBigImageDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.activity.progressDialog.dismiss();
		callback.activity.photoView.setImageResource(callback.activity.defaultImageRes);
	}
	
}
