/*
 * Loads the questions for the time given at construction through DatabaseManager.loadQuestions. It
 * passes them to onQuestionsLoaded as the second argument, with null as the first. The callback
 * runs on the background thread.
 */
package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;

import java.util.List;

public class LoadQuestionTask extends AsyncTask<Void, Void, Void> {
	private QuestionLoadListener listener;
	private DatabaseManager dao;
	private long msgTime;

	public LoadQuestionTask(QuestionLoadListener listener, long msgTime) {
		this.listener = listener;
		this.msgTime = msgTime;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	protected Void loadInBackground(Void... params) {
		if(dao==null){
			dao=DatabaseManager.getInstance();
		}
		List<QuestionDBEntity> questions = dao.loadQuestions(msgTime);
		listener.onQuestionsLoaded(null, questions);
		return null;
	}
}
