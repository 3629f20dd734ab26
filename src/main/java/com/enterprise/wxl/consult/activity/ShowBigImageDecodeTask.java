/*
 * Runs on the UI thread after a download succeeds. It decodes the downloaded file scaled to the
 * screen's pixel size, then shows the bitmap and caches it under its local path. If decoding
 * returns null, it shows the default image instead. In either case it then dismisses the progress
 * dialog, if there is one.
 */
package com.enterprise.wxl.consult.activity;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.enterprise.wxl.consult.hx.util.ImageCache;

class ShowBigImageDecodeTask implements Runnable {

	final ShowBigImageDownloadCallback callback;
	
	ShowBigImageDecodeTask(ShowBigImageDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		DisplayMetrics metrics = new DisplayMetrics();
		callback.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		callback.activity.bitmap = ImageUtils.decodeScaleImage(callback.activity.localPath, width, height);
		if (callback.activity.bitmap == null) {
			callback.activity.photoView.setImageResource(callback.activity.defaultImageRes);
		} else {
			callback.activity.photoView.setImageBitmap(callback.activity.bitmap);
			ImageCache.getInstance().putBitmap(callback.activity.localPath, callback.activity.bitmap);
			// Set only when a decoded bitmap was shown; the default image leaves this flag
			// unchanged.
			callback.activity.imageChanged = true;
		}
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
		}
	}
	
}
