/*
 * Maps AllQuestionEntity objects to and from the SQLite table of the same name through greenDAO's
 * AbstractDao, keyed by the string questionId. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity methods
 * all describe one column layout, so adding or moving a column means changing all four together.
 * On writes, bindValues leaves null fields unbound so they are stored as SQL NULL. On reads,
 * readEntity checks isNull per column so that nulls do not turn into zeros. createTable and
 * dropTable are static and take the database directly, so they can run before any DAO instance
 * exists.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "AllQuestionEntity".
*/
public class AllQuestionEntityDao extends de.greenrobot.dao.AbstractDao<AllQuestionEntity, String> {

    public static final String TABLENAME = "AllQuestionEntity";

    /**
     * Properties of entity AllQuestionEntity.
     */
    public static class Properties {
        /**
         * Each Property records its column ordinal, Java type, field name, whether it is the
         * primary key, and the column name; questionId is the only one flagged as the key.
         */
        public final static de.greenrobot.dao.Property questionId = new de.greenrobot.dao.Property(0, String.class, "questionId", true, "questionId");
        public final static de.greenrobot.dao.Property createTime = new de.greenrobot.dao.Property(1, Long.class, "createTime", false, "createTime");
        public final static de.greenrobot.dao.Property sex = new de.greenrobot.dao.Property(2, Integer.class, "sex", false, "sex");
        public final static de.greenrobot.dao.Property saveTime = new de.greenrobot.dao.Property(3, Long.class, "saveTime", false, "saveTime");
        public final static de.greenrobot.dao.Property reportUrl = new de.greenrobot.dao.Property(4, String.class, "reportUrl", false, "reportUrl");
        public final static de.greenrobot.dao.Property age = new de.greenrobot.dao.Property(5, Integer.class, "age", false, "age");
        public final static de.greenrobot.dao.Property questionContent = new de.greenrobot.dao.Property(6, String.class, "questionContent", false, "questionContent");
        public final static de.greenrobot.dao.Property userId = new de.greenrobot.dao.Property(7, String.class, "userId", false, "userId");
        public final static de.greenrobot.dao.Property questionType = new de.greenrobot.dao.Property(8, Integer.class, "questionType", false, "questionType");
        public final static de.greenrobot.dao.Property symptomType = new de.greenrobot.dao.Property(9, Integer.class, "symptomType", false, "symptomType");
        public final static de.greenrobot.dao.Property reportName = new de.greenrobot.dao.Property(10, String.class, "reportName", false, "reportName");
        public final static de.greenrobot.dao.Property hxId = new de.greenrobot.dao.Property(11, String.class, "hxId", false, "hxId");
        public final static de.greenrobot.dao.Property mobile = new de.greenrobot.dao.Property(12, String.class, "mobile", false, "mobile");
    }

    /**
     * Passes the configuration and owning session straight to AbstractDao.
     */
    public AllQuestionEntityDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // questionId is TEXT PRIMARY KEY NOT NULL, so a plain insert of an id that is already
        // stored fails with a constraint error; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AllQuestionEntity\" (" +
                "\"questionId\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"createTime\" INTEGER," + // 1: createTime
                "\"sex\" INTEGER," + // 2: sex
                "\"saveTime\" INTEGER," + // 3: saveTime
                "\"reportUrl\" TEXT," + // 4: reportUrl
                "\"age\" INTEGER," + // 5: age
                "\"questionContent\" TEXT," + // 6: questionContent
                "\"userId\" TEXT," + // 7: userId
                "\"questionType\" INTEGER," + // 8: questionType
                "\"symptomType\" INTEGER," + // 9: symptomType
                "\"reportName\" TEXT," + // 10: reportName
                "\"hxId\" TEXT," + // 11: hxId
                "\"mobile\" TEXT);"); // 12: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AllQuestionEntity\"";
        db.execSQL(sql);
    }

    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns counted from offset, so the same
        // reader works when those columns start partway through a wider row.
        return cursor.getString(offset + 0);
    }

    public String getKey(AllQuestionEntity entity) {
        // A null entity has no key, and returning null spares callers a NullPointerException.
        if(entity == null) {
            return null;
        }
        return entity.getQuestionId();
    }

    protected String updateKeyAfterInsert(AllQuestionEntity entity, long rowId) {
        // The key is the caller-supplied string, not SQLite's rowid, so after an insert the
        // entity's own questionId is returned unchanged and rowId is ignored.
        return entity.getQuestionId();
    }
    
    protected void bindValues(SQLiteStatement stmt, AllQuestionEntity entity) {
        // Clearing first matters because the statement is reused: a field that was set on the
        // previous entity but is null on this one would otherwise keep the old value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Bound without a null check, and Android's bindString rejects null with
        // IllegalArgumentException, so questionId must be set before an insert or update.
        stmt.bindString(1, entity.getQuestionId());
 
        // Each optional field is bound only when non-null, at index ordinal + 1 because SQLite
        // parameters are 1-based; for example createTime, ordinal 1, binds at index 2.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer fields go through bindLong because SQLite has a single integer storage
            // class.
            stmt.bindLong(3, sex);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(4, saveTime);
        }
 
        String reportUrl = entity.getReportUrl();
        if (reportUrl != null) {
            stmt.bindString(5, reportUrl);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(6, age);
        }
 
        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(7, questionContent);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(9, questionType);
        }
 
        Integer symptomType = entity.getSymptomType();
        if (symptomType != null) {
            stmt.bindLong(10, symptomType);
        }
 
        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(11, reportName);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(12, hxId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(13, mobile);
        }
    }

    public AllQuestionEntity readEntity(Cursor cursor, int offset) {
        // Values are passed positionally to the all-fields constructor, so offset + n must line up
        // with constructor parameter n. isNull is checked first because getLong and getInt return
        // 0 for a NULL column, which would turn an unset time or age into 0.
        AllQuestionEntity entity = new AllQuestionEntity(
            cursor.getString(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // saveTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reportUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // questionContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // questionType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // symptomType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reportName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hxId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // mobile
        );
        return entity;
    }


    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Entities of this type have setters, so the base class may update an existing instance
        // rather than only build new ones.
        return true;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AllQuestionEntity entity, int offset) {
        // Fills an existing instance column by column, with the same offsets as the
        // constructor-based readEntity; questionId skips the isNull check because its column is
        // declared NOT NULL.
        entity.setQuestionId(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSaveTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReportUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setQuestionContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuestionType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSymptomType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReportName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHxId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMobile(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }
    
}
