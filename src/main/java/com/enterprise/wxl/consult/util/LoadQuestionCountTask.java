/*
 * Counts unread questions through the DatabaseManager singleton and passes the number to
 * onCountLoaded. The listener is called on the background thread, not the UI thread.
 */
package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;

public class LoadQuestionCountTask extends AsyncTask<Void, Void, Void> {
	private QuestionLoadListener listener;
	private DatabaseManager dao;

	public LoadQuestionCountTask(QuestionLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	protected Void loadInBackground(Void... params) {
		if(dao==null){
			dao=DatabaseManager.getInstance();
		}
		int count = dao.countUnread();
		listener.onCountLoaded(count);
		return null;
	}
}
