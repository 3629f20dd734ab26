package com.enterprise.wxl.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends de.greenrobot.a.c_2 {

	private final de.greenrobot.a.b.a_2 allQuestionConfig;
	private final de.greenrobot.a.b.a_2 questionConfig;
	private final de.greenrobot.a.b.a_2 messageConfig;
	private final de.greenrobot.a.b.a_2 localHistoryConfig;


	private final AllQuestionEntityDao allQuestionDao;
	private final QuestionDBEntityDao questionDao;
	private final MessageDBEntityDao messageDao;
	private final LocalHistotyEntityDao localHistoryDao;

	/**
	 * daoConfigMap must hold an entry for each of the four DAO classes; a missing one makes get
	 * return null and the call on it throw NullPointerException. DaoMaster's constructor registers
	 * all four.
	 */
	public DaoSession(SQLiteDatabase db, de.greenrobot.a.a.d_2 type,
			Map<Class<? extends de.greenrobot.a.a_2<?, ?>>, de.greenrobot.a.b.a_2> daoConfigMap) {
		super(db);

		allQuestionConfig = daoConfigMap.get(AllQuestionEntityDao.class).a(); 
		allQuestionConfig.a(type);

		questionConfig = daoConfigMap.get(QuestionDBEntityDao.class).a();
		questionConfig.a(type);

		messageConfig = daoConfigMap.get(MessageDBEntityDao.class).a();
		messageConfig.a(type);

		localHistoryConfig = daoConfigMap.get(LocalHistotyEntityDao.class).a();
		localHistoryConfig.a(type);


		// Each DAO gets its own config taken from the map, with the session passed in as its
		// owner.
		allQuestionDao = new AllQuestionEntityDao(allQuestionConfig, this);
		questionDao = new QuestionDBEntityDao(questionConfig, this);
		messageDao = new MessageDBEntityDao(messageConfig, this);
		localHistoryDao = new LocalHistotyEntityDao(localHistoryConfig, this);


		// Maps each entity class to the DAO that stores it.
		a(AllQuestionEntity.class, allQuestionDao);
		a(QuestionDBEntity.class, questionDao);
		a(MessageDBEntity.class, messageDao);
		a(LocalHistotyEntity.class, localHistoryDao);


	}

	/**
	 * Clears the data for all four configs. DatabaseManager.close calls this before closing the
	 * database.
	 */
	public void clearDataCache() {
		allQuestionConfig.b().a();
		questionConfig.b().a();
		messageConfig.b().a();
		localHistoryConfig.b().a();
	}


	public AllQuestionEntityDao getAllQuestionDao() {
		return allQuestionDao;
	}


	public QuestionDBEntityDao getQuestionDao() {
		return questionDao;
	}


	public MessageDBEntityDao getMessageDao() {
		return messageDao;
	}


	public LocalHistotyEntityDao getLocalHistoryDao() {
		return localHistoryDao;
	}




}
