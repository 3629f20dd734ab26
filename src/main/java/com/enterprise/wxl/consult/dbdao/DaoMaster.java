/*
 * Groups the four entity DAOs: static helpers create or drop all their tables, and an instance
 * registers each DAO class against one open database so it can hand out DaoSession objects built
 * from that shared configuration.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {

	/**
	 * ifNotExists true adds IF NOT EXISTS, so existing tables are kept instead of raising an SQL
	 * error.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		AllQuestionEntityDao.createTable(db, ifNotExists);
		QuestionDBEntityDao.createTable(db, ifNotExists);
		MessageDBEntityDao.createTable(db, ifNotExists);
		LocalHistotyEntityDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		AllQuestionEntityDao.dropTable(db, ifExists);
		QuestionDBEntityDao.dropTable(db, ifExists);
		MessageDBEntityDao.dropTable(db, ifExists);
		LocalHistotyEntityDao.dropTable(db, ifExists);
	}



	public DaoMaster(SQLiteDatabase db) {
		// Schema version 1 matches BaseOpenHelper; each registerDaoClass builds the DaoConfig that
		// newSession later passes on.
		super(db, 1);
		registerDaoClass(AllQuestionEntityDao.class);
		registerDaoClass(QuestionDBEntityDao.class);
		registerDaoClass(MessageDBEntityDao.class);
		registerDaoClass(LocalHistotyEntityDao.class);
	}

	public DaoSession newSession() {
		// Default sessions use the Session identity scope, which caches loaded entities by key.
		return new DaoSession(db, de.greenrobot.dao.identityscope.IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(de.greenrobot.dao.identityscope.IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}



}
