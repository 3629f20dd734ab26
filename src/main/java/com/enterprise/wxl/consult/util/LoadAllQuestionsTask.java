/*
 * Loads every question through the DatabaseManager singleton, which is fetched on the first run.
 * It passes the list to onQuestionsLoaded as the first argument, with null as the second. The
 * listener runs on the background thread, so any UI work has to be posted to the main thread.
 */
package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;

import java.util.List;

public class LoadAllQuestionsTask extends AsyncTask<Void, Void, Void> {
	private QuestionLoadListener listener;
	private DatabaseManager dao;

	public LoadAllQuestionsTask(QuestionLoadListener listener) {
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
		List<AllQuestionEntity> allQuestions = dao.loadAllQuestions();
		listener.onQuestionsLoaded(allQuestions, null);
		return null;
	}
}
