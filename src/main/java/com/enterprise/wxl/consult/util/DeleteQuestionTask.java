/*
 * Runs DatabaseManager.deleteAllQuestionByTime on a background thread, with the time given at
 * construction, and reports neither a result nor completion.
 */
package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;

public class DeleteQuestionTask extends AsyncTask<Void, Void, Void> {
	private DatabaseManager dao;
	private long saveTime;

	public DeleteQuestionTask(DatabaseManager dao, long saveTime) {
		this.dao = dao;
		this.saveTime = saveTime;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteInBackground(params);
	}

	protected Void deleteInBackground(Void... params) {
		dao.deleteAllQuestionByTime(saveTime);
		return null;
	}

}
