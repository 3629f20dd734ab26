/*
 * Reads the user's local reading history on a background thread. Back on the main thread, it
 * splits the comma-separated read ids into readIds, or creates an empty record for the user when
 * none is stored. Only then does it start the history request, so readIds is ready when the
 * adapter is built.
 */
package com.enterprise.wxl.consult.activity;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.LocalHistotyEntity;

import java.util.ArrayList;
import java.util.Arrays;

class ScaleHistoryInitTask extends AsyncTask<Void, Void, Void> {

	final ScaleHistoryActivity activity;
	
	ScaleHistoryInitTask(ScaleHistoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// The DAO is fetched only when missing and is kept on the activity, so later runs reuse
		// it.
		if (activity.historyDao == null) {
			activity.historyDao = DatabaseManager.getInstance();
		}
		activity.readRecord = activity.historyDao.loadLocalHistory(activity.userId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.readIds = new ArrayList<String>();
		if (activity.readRecord == null) {
			activity.readRecord = new LocalHistotyEntity();
			activity.readRecord.setUserId(activity.userId);
		} else {
			activity.readIds.addAll(Arrays.asList(activity.readRecord.getReadIds().split(",")));
		}
		activity.requestHistory();
	}
	
}
