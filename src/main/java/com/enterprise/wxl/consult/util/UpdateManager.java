/*
 * Runs the in-app update for MainActivity. checkUpdate sends the current version name, and
 * UpdateCheckCallback answers with showUpdateDialog. That dialog's confirm and cancel listeners
 * and ApkDownloadListener share activity, downloadState and downloadTask. After a download,
 * installApk opens the APK in the system installer through ACTION_VIEW.
 */
package com.enterprise.wxl.consult.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.widget.CommonDialog;

import java.io.File;

import okhttp3.Call;

//apk下载界面
public class UpdateManager {
	MainActivity activity;
	/**
	 * 0 is idle or after a failure or optional cancel, 1 is downloading, and 2 means downloaded
	 * and install started.
	 */
	int downloadState;
	/**
	 * The current download's Call; set on confirm and cleared on cancel.
	 */
	Call downloadTask;
	private ApiClient apiClient;
	private ConsultApi requestFactory;

	public UpdateManager(MainActivity activity) {
		this.activity = activity;
		apiClient = ApiClient.getInstance();
		requestFactory = ConsultApi.getInstance();
	}

	// 获取版本信息
	private String getVersionName() {
		PackageManager pm = activity.getPackageManager();
		// Stays empty if the package lookup fails, and the empty name is then sent with the check.
		String version = "";
		try {
			version = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	final void showUpdateDialog(String url, boolean optional) {
		CommonDialog dialog = new CommonDialog(activity);
		dialog.setTitle(activity.getString(R.string.update_install));
		dialog.setMessage(activity.getString(R.string.update_title));
		// Cancelling runs UpdateCancelListener, which exits the app for a mandatory update.
		dialog.setCancelable(true, new UpdateCancelListener(this, optional));
		dialog.setConfirmButton(new UpdateConfirmListener(this, dialog, url),
				activity.getString(R.string.update_reload));
		dialog.show();
	}

	final String getApkPath() {
		String path;
		// The file name is fixed, so each download replaces the previous APK. Without external
		// storage, the file goes under the app's files folder.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/wxlconsult/app/wxl.apk";
		} else {
			path = activity.getFilesDir().getAbsolutePath() + "/app/wxl.apk";
		}
		return path;
	}

	public void checkUpdate(boolean notify) {
		if (notify) {
			activity.showLoading(activity.getString(R.string.check_update));
		}

		apiClient.request(requestFactory.checkAppUpdate(getVersionName(),
				"Android", 2), notify, new UpdateCheckCallback(this,
				notify));
	}
}
