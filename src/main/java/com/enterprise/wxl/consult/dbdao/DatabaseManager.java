/*
 * Keeps one per-process access point to the local consult database, opened lazily on first use.
 * Each public operation first calls ensureDatabase, which opens a file named after the stored
 * consult id and takes the four DAOs from one session; when no id is stored the operation does
 * nothing and returns null, 0 or an empty list. Queries are built with greenDAO query builders,
 * and close releases the cache, database and helper so the next call reopens.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseManager {
	public static DatabaseManager instance;
	private DatabaseOpenHelper helper;
	private SQLiteDatabase db;
	private DaoSession session;


	private AllQuestionEntityDao allQuestionDao;
	private QuestionDBEntityDao questionDao;
	private MessageDBEntityDao messageDao;
	private LocalHistotyEntityDao localHistoryDao;

	static public DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	private DatabaseManager() {

	}

	private void openDatabase () {

		int consultid = PreferenceManager.getInstance().getInt("consultid");

		// Each consult id gets its own file, e.g. id 42 gives DB_42.db.
		String dbName = String.format("DB_%s.db", consultid);

		this.helper = new DatabaseOpenHelper(ConsultApplication.getInstance(), dbName, null);
		this.db = helper.getWritableDatabase();
		// The DAO fields below all come from this one session, so they share its identity cache.
		this.session = new DaoMaster(this.db).newSession();

		allQuestionDao = session.getAllQuestionDao();
		questionDao = session.getQuestionDao();
		messageDao = session.getMessageDao();
		localHistoryDao = session.getLocalHistoryDao();

	};

	/**
	 * Opens only when nothing is open, so a change of the stored id while open takes effect only
	 * after close(). An id of -1 means none is stored, and the caller must skip its work.
	 */
	private boolean ensureDatabase() {
		if (db == null || !db.isOpen()) {
			int consultid = PreferenceManager.getInstance().getInt("consultid");
			if (consultid == -1) {
				return false;
			}
			openDatabase();
		}
		return true;
	}

	public LocalHistotyEntity loadLocalHistory (String userId) {

		if (!ensureDatabase()) {
			return null;
		}

		// unique() gives null when no row matches this user.
		return localHistoryDao.queryBuilder()
				.where(LocalHistotyEntityDao.Properties.userId.eq(userId))
				.unique();
	}

	public void saveLocalHistory (LocalHistotyEntity localHistotyEntity) {
		if (!ensureDatabase()) {
			return ;
		}
		localHistoryDao.insertOrReplace(localHistotyEntity);
	}

	public void closeQuestion(String questionId) {


		if (!ensureDatabase()) {
			return ;
		}

		QuestionDBEntity questionDBEntity = questionDao.queryBuilder()
				.where(QuestionDBEntityDao.Properties.questionIdProperty.eq(questionId))
				.unique();

		if (questionDBEntity != null) {
			questionDBEntity.setIsClose(true);
			questionDao.update(questionDBEntity);
		}

	}


	public int countUnread () {
		if (!ensureDatabase()) {
			return 0;
		}

		int count = 0;
		// Rows with null or zero unread counts are filtered out in SQL, so e.g. counts 3, 0 and 2
		// give 5.
		for (QuestionDBEntity entity : questionDao.queryBuilder()
				.where(QuestionDBEntityDao.Properties.unReadConutProperty.gt(0))
				.list())
		{
			count = count + entity.getUnReadConut();
		}

		return count;

	};


	public void deleteAllQuestionById (String questionId) {
		if (!ensureDatabase()) {
			return ;
		}
		// Rows are deleted in SQL only; entities already in the session cache stay there until
		// clearDataCache.
		allQuestionDao.queryBuilder()
		.where(AllQuestionEntityDao.Properties.questionId.eq(questionId))
		.buildDelete().executeDeleteWithoutDetachingEntities();
		return ;
	}

	public void deleteAllQuestionByTime (long time) {
		if (!ensureDatabase()) {
			return ;
		}
		// Removes rows whose saveTime is strictly before time.
		allQuestionDao.queryBuilder()
		.where(AllQuestionEntityDao.Properties.saveTime.lt(time))
		.buildDelete().executeDeleteWithoutDetachingEntities();
		return ;
	}


	public List<AllQuestionEntity> loadAllQuestions () {
		if (!ensureDatabase()) {
			return new ArrayList<AllQuestionEntity>();
		}
		// At most the five newest rows by saveTime, newest first.
		return allQuestionDao.queryBuilder().orderDesc(AllQuestionEntityDao.Properties.saveTime).limit(5).list();
	}


	public void saveMessage(MessageDBEntity messageDBEntity) {
		if (!ensureDatabase()) {
			return ;
		}
		messageDao.insertOrReplace(messageDBEntity);
	}


	public List<MessageDBEntity> loadMessages(String questionId, long msgTime) {

		if (!ensureDatabase()) {
			return new ArrayList<MessageDBEntity>();
		}

		QueryBuilder<MessageDBEntity> builder = messageDao.queryBuilder();

		// -1 means no cutoff and loads the latest page; otherwise only messages older than msgTime
		// are taken, for paging back.
		if (msgTime != -1) {
			builder.where(MessageDBEntityDao.Properties.msgTime.lt(msgTime));
		}

		// This second where is ANDed with the time filter.
		List<MessageDBEntity> messages = builder.where(MessageDBEntityDao.Properties.questionId.eq(questionId))
				.orderDesc(MessageDBEntityDao.Properties.msgTime)
				.limit(20)
				.list();
		// The query takes the 20 newest matching rows; reversing puts them oldest first, so with
		// times 1 to 30 and msgTime 25 the result is times 5 to 24 ascending.
		Collections.reverse(messages);

		return messages;
	}


	public void saveAllQuestion (AllQuestionEntity allQuestionEntity) {
		if (!ensureDatabase()) {
			return ;
		}

		allQuestionDao.insertOrReplace(allQuestionEntity);

	}



	public QuestionDBEntity loadQuestion(String questionId) {

		if (!ensureDatabase()) {
			return null;
		}

		return questionDao.queryBuilder().where(QuestionDBEntityDao.Properties.questionIdProperty
						.eq(questionId))
						.unique();
	}



	public void markVoiceRead(String messageId) {

		if (!ensureDatabase()) {
			return ;
		}

		MessageDBEntity entity = messageDao.queryBuilder()
				.where(MessageDBEntityDao.Properties.messageId.eq(messageId))
				.unique();
		if (entity != null) {
			entity.setIsVoiceRead(true);
			messageDao.update(entity);
		}

	}



	public void updateMessageStatus(String messageId, int status) {
		if (!ensureDatabase()) {
			return ;
		}

		MessageDBEntity entity = messageDao.queryBuilder()
				.where(MessageDBEntityDao.Properties.messageId.eq(messageId))
				.unique();
		if (entity != null) {
			entity.setStatus(status);
			messageDao.update(entity);
		}
	}



	public void saveQuestion (QuestionDBEntity questionDBEntity) {
		if (!ensureDatabase()) {
			return ;
		}
		questionDao.insertOrReplace(questionDBEntity);
	}


	public List<QuestionDBEntity> loadQuestions (long msgTime) {

		if (!ensureDatabase()) {
			return new ArrayList<QuestionDBEntity>();
		}

		QueryBuilder<QuestionDBEntity> builder = questionDao.queryBuilder();

		// Same -1 rule as loadMessages, but up to 15 rows come back newest first, without
		// reversing.
		if (msgTime != -1) {
			builder.where(QuestionDBEntityDao.Properties.msgTimeProperty.lt(msgTime));
		}


		return  builder.orderDesc(QuestionDBEntityDao.Properties.msgTimeProperty)
				.limit(15)
				.list();

	}


	public void close () {
		// Nothing to close when no database was opened in this process (e.g. logout on a cold start).
		if (db == null || !db.isOpen()) {
			return ;
		}
		// Fields stay set after closing; ensureDatabase reopens because isOpen then returns false.
		session.clearDataCache();
		db.close();
		helper.close();
	}



}
