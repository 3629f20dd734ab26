package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;

public class DeleteQuestionTask extends AsyncTask<Void, Void, Void> {
	private DatabaseManager dao;
	private long questionId;

	public DeleteQuestionTask(DatabaseManager dao, long qid) {
		this.dao = dao;
		this.questionId = qid;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteInBackground(params);
	}

	protected Void deleteInBackground(Void... params) {
		dao.deleteAllQuestionByTime(questionId);
		return null;
	}

}
