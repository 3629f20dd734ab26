/*
 * FileDownloadTask's UI-thread events: start, percent and speed, then failure or success.
 */
package com.enterprise.wxl.consult.util;

public interface DownloadCallback {
	public void onStart();

	public void onProgress(int progress, long speed);

	public void onFailure();

	public void onSuccess();
}
