package com.enterprise.wxl.consult.util;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;

import java.util.List;

public class LoadQuestionTask extends AsyncTask<Void, Void, Void> {
	private QuestionLoadListener listener;
	private DatabaseManager dao;
	private long questionId;

	public LoadQuestionTask(QuestionLoadListener listener, long productId) {
		this.listener = listener;
		this.questionId = productId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	protected Void loadInBackground(Void... params) {
		if(dao==null){
			dao=DatabaseManager.getInstance();
		}
		List<QuestionDBEntity> detail;
		detail = dao.loadQuestions(questionId);
		listener.onQuestionsLoaded(null, detail);
		return null;
	}
}
