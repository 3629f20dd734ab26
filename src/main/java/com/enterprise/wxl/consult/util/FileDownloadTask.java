/*
 * Downloads one URL into a file with OkHttp and reports to a DownloadCallback. The constructor
 * builds the Call from ApiClient's shared client, creates the parent folder and removes any old
 * file. onPreExecute stamps the start time; doInBackground runs the Call synchronously and streams
 * the body to disk, publishing byte counts that become percent and speed. onPostExecute then
 * reports success or failure.
 */
package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.enterprise.wxl.consult.net.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadTask extends AsyncTask<Void, Long, Boolean> {

	private OkHttpClient client;
	/**
	 * UpdateConfirmListener stores this as UpdateManager.downloadTask, and UpdateCancelListener
	 * calls cancel() on it; any exception that then reaches downloadFile is caught and reported as
	 * failure.
	 */
	Call call;
	private String url;
	private DownloadCallback callback;
	private File targetFile;
	private long startTime;

	public FileDownloadTask(String url, File destFile, DownloadCallback cb) {
		this.url = url;
		client = ApiClient.getInstance().getClient();
		call = client.newCall(new Request.Builder().url(url).build());
		callback = cb;
		targetFile = destFile;
		try {
			// A failure here is only printed; writeResponse runs the same check again, and its
			// exception then fails the download.
			ensureDirectory(destFile.getParentFile());
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (destFile.exists()) {
			destFile.delete();
		}

	}

	public static void ensureDirectory(File dir) throws IOException {
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				throw new IOException("File " + dir
						+ " exists and is not a directory. Unable to create directory.");
			}
		} else {
			if (dir.mkdirs()) {
				// operation succeeded
			} else {
				// mkdirs can return false when the folder appeared by other means meanwhile, so an
				// existing folder still counts as success.
				if (dir.isDirectory()) {
					// the directory exists already
				} else {
					throw new IOException("Unable to create directory " + dir);
				}
			}
		}
	}

	protected Boolean downloadFile(Void... voids) {
		boolean success = false;
		try {
			Response response = call.execute();
			// OkHttp gives -1 when the length is unknown.
			long length = response.body().contentLength(); // 原地址长度
			String apkPath = writeResponse(response);
			// For a declared length of 1,048,576, a file of 1,048,576 bytes succeeds, a truncated
			// 900,000-byte file fails, and -1 skips the size check. The body is written even for a
			// non-2xx response; isSuccessful only decides the result afterwards.
			if (apkPath != null && response.isSuccessful() && (length == -1 || length == targetFile.length())) { // 下载文件大小与原地址一致
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public String writeResponse(Response response) throws IOException {
		long progress = 0L;
		long contentLength = 0L;
		InputStream byteStream = null;
		FileOutputStream output = null;
		byte[] buffer = new byte[2048];
		try {
			byteStream = response.body().byteStream();
			contentLength = response.body().contentLength();
			ensureDirectory(targetFile.getParentFile());
			output = new FileOutputStream(targetFile);
			int count = 0;
			while ((count = byteStream.read(buffer)) != -1) {
				progress += count;
				output.write(buffer, 0, count);
				if (callback != null) {
					// Publishes the cumulative bytes and the total as the Long pair that
					// onProgressUpdated expects.
					publishProgress(progress, contentLength);
				}
			}
			output.flush();
		} finally {
			if (byteStream != null) {
				try {
					byteStream.close();
				} catch (IOException ignore) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignore) {
				}
			}
		}

		return targetFile.getAbsolutePath();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startTime = System.currentTimeMillis();
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		return downloadFile(voids);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadFinished(result);
	}

	protected void onDownloadFinished(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (null != callback) {
				callback.onSuccess();
			}
		} else {
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		onProgressUpdated(values);
	}

	protected void onProgressUpdated(Long... values) {
		super.onProgressUpdate(values);
		int progress = 0;
		long speed = 0;
		if (callback != null && values != null && values.length >= 2) {
			long total = values[0];
			// Example: 512,000 of 2,048,000 bytes gives 25.
			progress = (int) (total * 100f / values[1]);
			long timeSpan = (System.currentTimeMillis() - startTime) / 1000;
			// Elapsed time is floored to whole seconds and raised to 1 below a second, which
			// avoids division by zero. For example, 300,000 bytes after 1.5 s reports 300,000
			// bytes per second.
			timeSpan = timeSpan != 0 ? timeSpan : timeSpan + 1;
			speed = total / timeSpan;
			callback.onProgress(progress, speed);
		}

	}
}
