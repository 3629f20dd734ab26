/*
 * Holds one DAO per entity for a single database, each built from its own clone of the master's
 * DaoConfig so identity caches belong to this session alone. The constructor needs all four DAO
 * classes in the map; the getters return the same instances for the session's whole life, and
 * clearDataCache empties their caches.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

	private final de.greenrobot.dao.internal.DaoConfig allQuestionConfig;
	private final de.greenrobot.dao.internal.DaoConfig questionConfig;
	private final de.greenrobot.dao.internal.DaoConfig messageConfig;
	private final de.greenrobot.dao.internal.DaoConfig localHistoryConfig;


	private final AllQuestionEntityDao allQuestionDao;
	private final QuestionDBEntityDao questionDao;
	private final MessageDBEntityDao messageDao;
	private final LocalHistotyEntityDao localHistoryDao;

	public DaoSession(SQLiteDatabase db, de.greenrobot.dao.identityscope.IdentityScopeType type,
			Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps the identity scope set up on the next line private to this session; a
		// missing map entry would throw NullPointerException here.
		allQuestionConfig = daoConfigMap.get(AllQuestionEntityDao.class).clone(); 
		allQuestionConfig.initIdentityScope(type);

		questionConfig = daoConfigMap.get(QuestionDBEntityDao.class).clone();
		questionConfig.initIdentityScope(type);

		messageConfig = daoConfigMap.get(MessageDBEntityDao.class).clone();
		messageConfig.initIdentityScope(type);

		localHistoryConfig = daoConfigMap.get(LocalHistotyEntityDao.class).clone();
		localHistoryConfig.initIdentityScope(type);


		allQuestionDao = new AllQuestionEntityDao(allQuestionConfig, this);
		questionDao = new QuestionDBEntityDao(questionConfig, this);
		messageDao = new MessageDBEntityDao(messageConfig, this);
		localHistoryDao = new LocalHistotyEntityDao(localHistoryConfig, this);


		// Lets the base session route entity-typed calls such as insert or load to the matching
		// DAO.
		registerDao(AllQuestionEntity.class, allQuestionDao);
		registerDao(QuestionDBEntity.class, questionDao);
		registerDao(MessageDBEntity.class, messageDao);
		registerDao(LocalHistotyEntity.class, localHistoryDao);


	}

	/**
	 * Drops cached entities only; rows in the database stay unchanged, and later loads read them
	 * afresh.
	 */
	public void clearDataCache() {
		allQuestionConfig.getIdentityScope().clear();
		questionConfig.getIdentityScope().clear();
		messageConfig.getIdentityScope().clear();
		localHistoryConfig.getIdentityScope().clear();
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
