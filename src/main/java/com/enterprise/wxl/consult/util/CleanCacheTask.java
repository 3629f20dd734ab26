/*
 * Clears the cached pictures. MainActivity first shows a non-cancelable loading; the background
 * thread then waits one second and deletes the plain files directly inside external
 * wxlconsult/pic; finally the loading is hidden and a success toast appears. The context must be a
 * MainActivity, because both UI steps cast it to one.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;

import java.io.File;

public class CleanCacheTask extends AsyncTask<Void, Void, Void> {
	private Context context;

	public CleanCacheTask(Context context) {
		this.context = context;
	}

	protected void finishClean(Void result) {
		super.onPostExecute(result);
		((MainActivity) context).dismissLoading();
		ToastUtil.show(context.getString(R.string.setting_clean_success));
	}

	protected Void deleteCachedPictures(Void... params) {
		try {
			// This pause keeps the loading visible for at least a second, even when there is
			// nothing to delete.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		final String path = Environment.getExternalStorageDirectory()
				+ "/wxlconsult/pic/";
		File cachedir = new File(path);
		// A missing folder, or one whose listing is null, returns early, and the success toast
		// still appears.
		if (!cachedir.exists())
			return null;
		String[] paths = cachedir.list();
		// the folder may exist but not be readable
		if (paths == null)
			return null;
		for (int i = 0; i < paths.length; i++) {
			File temp = path.endsWith(File.separator) ? new File(path + paths[i]) : new File(
					path + File.separator + paths[i]);
			// Subfolders and their contents are skipped.
			if (temp.isFile()) {
				temp.delete();
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		((MainActivity) context).showNonCancelableLoading(context
				.getString(R.string.setting_cleaning));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteCachedPictures(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishClean(result);
	}
}
