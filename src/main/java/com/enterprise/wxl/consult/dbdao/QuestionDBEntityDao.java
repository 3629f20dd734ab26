/*
 * Maps question entities to the QuestionDBEntity table, keyed by the text questionId, with 22
 * columns in one fixed order. Properties gives each column an ordinal that is also its cursor
 * offset in readEntity and, plus one, its bind index in bindValues, so these places and the CREATE
 * TABLE column list must stay in step. Nullable fields are written as SQL NULL by leaving their
 * parameter unbound and read back as null. The base AbstractDao calls these hooks for inserts,
 * updates and loads.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

/**
 * String type argument: the key is questionId itself, not a SQLite row id.
 */
public class QuestionDBEntityDao extends de.greenrobot.dao.AbstractDao<QuestionDBEntity, String> {

    public static final String TABLENAME = "QuestionDBEntity";

    
    /**
     * Each Property holds ordinal, Java type, field name, whether it is the primary key, and
     * column name; query builders use them for WHERE and ORDER BY clauses.
     */
    public static class Properties {
        /**
         * The only property marked as primary key.
         */
        public final static Property questionIdProperty = new Property(0, String.class, "questionId", true, "questionId");
        public final static Property createTimeProperty = new Property(1, Long.class, "createTime", false, "createTime");
        public final static Property sexProperty = new Property(2, Integer.class, "sex", false, "sex");
        public final static Property reportUrlProperty = new Property(3, String.class, "reportUrl", false, "reportUrl");
        public final static Property questionContentProperty = new Property(4, String.class, "questionContent", false, "questionContent");
        /**
         * Orders and pages loadQuestions.
         */
        public final static Property msgTimeProperty = new Property(5, Long.class, "msgTime", false, "msgTime");
        public final static Property symptomTypeProperty = new Property(6, Integer.class, "symptomType", false, "symptomType");
        public final static Property hxIdProperty = new Property(7, String.class, "hxId", false, "hxId");
        /**
         * Used by the gt(0) filter in countUnread.
         */
        public final static Property unReadConutProperty = new Property(8, Integer.class, "unReadConut", false, "unReadConut");
        public final static Property isTryProperty = new Property(9, Integer.class, "isTry", false, "isTry");
        public final static Property ageProperty = new Property(10, Integer.class, "age", false, "age");
        public final static Property userIdProperty = new Property(11, String.class, "userId", false, "userId");
        public final static Property notifyServerProperty = new Property(12, Integer.class, "notifyServer", false, "notifyServer");
        public final static Property msgContentProperty = new Property(13, String.class, "msgContent", false, "msgContent");
        public final static Property questionTypeProperty = new Property(14, Integer.class, "questionType", false, "questionType");
        public final static Property msgContentTypeProperty = new Property(15, Integer.class, "msgContentType", false, "msgContentType");
        public final static Property reportNameProperty = new Property(16, String.class, "reportName", false, "reportName");
        public final static Property orderIdProperty = new Property(17, Integer.class, "orderId", false, "orderId");
        /**
         * Boolean in Java, stored as an INTEGER 1 or 0.
         */
        public final static Property isCloseProperty = new Property(18, Boolean.class, "isClose", false, "isClose");
        public final static Property mobileProperty = new Property(19, String.class, "mobile", false, "mobile");
        public final static Property beginTimeProperty = new Property(20, Long.class, "beginTime", false, "beginTime");
        public final static Property recMsgCountProperty = new Property(21, Integer.class, "recMsgCount", false, "recMsgCount");
    }


    /**
     * Takes the session's cloned config, so this DAO uses that session's identity scope.
     */
    public QuestionDBEntityDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** 创建底层数据库表格 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is; false makes CREATE TABLE fail on
        // an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Property ordinals; the key is NOT NULL and every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QuestionDBEntity\" (" +
                "\"questionId\" TEXT PRIMARY KEY NOT NULL ," + // 0 questionId
                "\"createTime\" INTEGER," + // 1 createTime
                "\"sex\" INTEGER," + // 2 sex
                "\"reportUrl\" TEXT," + // 3 reportUrl
                "\"questionContent\" TEXT," + // 4 questionContent
                "\"msgTime\" INTEGER," + // 5 msgTime
                "\"symptomType\" INTEGER," + // 6 symptomType
                "\"hxId\" TEXT," + // 7 hxId
                "\"unReadConut\" INTEGER," + // 8 unReadConut
                "\"isTry\" INTEGER," + // 9 isTry
                "\"age\" INTEGER," + // 10 age
                "\"userId\" TEXT," + // 11 userId
                "\"notifyServer\" INTEGER," + // 12 notifyServer
                "\"msgContent\" TEXT," + // 13 msgContent
                "\"questionType\" INTEGER," + // 14 questionType
                "\"msgContentType\" INTEGER," + // 15 msgContentType
                "\"reportName\" TEXT," + // 16 reportName
                "\"orderId\" INTEGER," + // 17 orderId
                "\"isClose\" INTEGER," + // 18 isClose
                "\"mobile\" TEXT," + // 19 mobile
                "\"beginTime\" INTEGER," + // 20 beginTime
                "\"recMsgCount\" INTEGER);"); // 21 recMsgCount
    }

    /** 删除底层数据库表格 */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DatabaseOpenHelper passes true, so a missing table is skipped rather than raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QuestionDBEntity\"";
        db.execSQL(sql);
    }


    /**
     * Fills a prepared insert or update statement; parameter n holds the property with ordinal
     * n-1, e.g. msgTime, ordinal 5, goes to parameter 6.
     */
    protected void bindValues(SQLiteStatement stmt, QuestionDBEntity entity) {
        // Clears values left from the previous entity, so any null field below stays NULL instead
        // of reusing an old value.
        stmt.clearBindings();
        // The key is bound unconditionally; SQLiteStatement.bindString rejects null, so questionId
        // must be set before saving.
        stmt.bindString(1, entity.getQuestionId());
 
        // Long and Integer fields both bind through bindLong; Integer values widen to long.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sex);
        }
 
        String reportUrl = entity.getReportUrl();
        if (reportUrl != null) {
            stmt.bindString(4, reportUrl);
        }
 
        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(5, questionContent);
        }
 
        Long msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindLong(6, msgTime);
        }
 
        Integer symptomType = entity.getSymptomType();
        if (symptomType != null) {
            stmt.bindLong(7, symptomType);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(8, hxId);
        }
 
        // Left NULL when unset, and countUnread's gt(0) filter then skips the row.
        Integer unReadConut = entity.getUnReadConut();
        if (unReadConut != null) {
            stmt.bindLong(9, unReadConut);
        }
 
        Integer isTry = entity.getIsTry();
        if (isTry != null) {
            stmt.bindLong(10, isTry);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(11, age);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        Integer notifyServer = entity.getNotifyServer();
        if (notifyServer != null) {
            stmt.bindLong(13, notifyServer);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(14, msgContent);
        }
 
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(15, questionType);
        }
 
        Integer msgContentType = entity.getMsgContentType();
        if (msgContentType != null) {
            stmt.bindLong(16, msgContentType);
        }
 
        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(17, reportName);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(18, orderId);
        }
 
        Boolean isClose = entity.getIsClose();
        if (isClose != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(19, isClose ? 1L: 0L);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(20, mobile);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(21, beginTime);
        }
 
        Integer recMsgCount = entity.getRecMsgCount();
        if (recMsgCount != null) {
            // The last parameter, 22, matches the table's 22 columns.
            stmt.bindLong(22, recMsgCount);
        }
    }

    /**
     * The key sits in the first column of the entity's block, so offset is where that block starts
     * in the cursor row.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    
 
    /**
     * A null entity gives a null key instead of throwing.
     */
    public String getKey(QuestionDBEntity entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    /**
     * Builds a new entity from 22 columns starting at offset; offset is non-zero when the row
     * holds other columns first, e.g. offset 3 reads questionId from column 3 and recMsgCount from
     * column 24.
     */
    public QuestionDBEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so SQL NULL comes back as Java null, not as a
        // number; the key column is read directly since it is NOT NULL.
        QuestionDBEntity entity = new QuestionDBEntity(
            cursor.getString(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reportUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // questionContent
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // msgTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // symptomType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hxId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unReadConut
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isTry
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // age
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // notifyServer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgContent
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // questionType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // msgContentType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reportName
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // orderId
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isClose
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mobile
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // beginTime
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // recMsgCount
        );
        return entity;
    }
    
    /**
     * The table's key is the text questionId, so the SQLite rowId from the insert is ignored and
     * the entity's own key is returned.
     */
    protected String updateKeyAfterInsert(QuestionDBEntity entity, long rowId) {
        return entity.getQuestionId();
    }

    /**
     * Same column mapping as the constructor-based readEntity, but writes into an existing entity,
     * e.g. one already held in the identity cache.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionDBEntity entity, int offset) {
        entity.setQuestionId(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReportUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSymptomType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHxId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnReadConut(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsTry(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAge(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNotifyServer(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMsgContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuestionType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMsgContentType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setReportName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrderId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // getShort(...) != 0 maps stored 1 to true and 0 to false.
        entity.setIsClose(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setMobile(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBeginTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setRecMsgCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
