/*
 * Called on the load tasks' background threads; onQuestionsLoaded gets one list and null for the
 * other.
 */
package com.enterprise.wxl.consult.util;

import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;

import java.util.List;

public interface QuestionLoadListener {
	public void onQuestionsLoaded(List<AllQuestionEntity> allQuestions,
			List<QuestionDBEntity> questions);

	public void onCountLoaded(int count);
}
