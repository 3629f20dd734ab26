/*
 * Maps MessageDBEntity objects to and from the rows of a SQLite table through the greenDAO
 * AbstractDao base class, keyed by the text messageId. One column order is shared by four places
 * that must stay in step: the Properties ordinals, the column list in createTable, the bind
 * indexes in bindValues (ordinal plus one) and the cursor offsets in both readEntity methods. The
 * base class calls bindValues to write rows and readKey or readEntity to read them. Boolean fields
 * are stored as INTEGER 1 or 0, and each nullable field maps to SQL NULL.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class MessageDBEntityDao extends de.greenrobot.dao.AbstractDao<MessageDBEntity, String> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it literally
     * instead of reading this constant.
     */
    public static final String TABLENAME = "MessageDBEntity";

    /**
     * Properties of entity MessageDBEntity.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which is also its cursor
         * offset in readEntity and one less than its bind index in bindValues. Only messageId
         * passes true as the primary-key flag.
         */
        public final static de.greenrobot.dao.Property messageId = new de.greenrobot.dao.Property(0, String.class, "messageId", true, "messageId");
        public final static de.greenrobot.dao.Property voiceFilePath = new de.greenrobot.dao.Property(1, String.class, "voiceFilePath", false, "voiceFilePath");
        public final static de.greenrobot.dao.Property questionId = new de.greenrobot.dao.Property(2, String.class, "questionId", false, "questionId");
        public final static de.greenrobot.dao.Property status = new de.greenrobot.dao.Property(3, Integer.class, "status", false, "status");
        public final static de.greenrobot.dao.Property isNew = new de.greenrobot.dao.Property(4, Boolean.class, "isNew", false, "isNew");
        public final static de.greenrobot.dao.Property msgTime = new de.greenrobot.dao.Property(5, Long.class, "msgTime", false, "msgTime");
        public final static de.greenrobot.dao.Property contentType = new de.greenrobot.dao.Property(6, Integer.class, "contentType", false, "contentType");
        public final static de.greenrobot.dao.Property content = new de.greenrobot.dao.Property(7, String.class, "content", false, "content");
        public final static de.greenrobot.dao.Property localUrl = new de.greenrobot.dao.Property(8, String.class, "localUrl", false, "localUrl");
        public final static de.greenrobot.dao.Property isVoiceRead = new de.greenrobot.dao.Property(9, Boolean.class, "isVoiceRead", false, "isVoiceRead");
        public final static de.greenrobot.dao.Property voiceLen = new de.greenrobot.dao.Property(10, Integer.class, "voiceLen", false, "voiceLen");
        public final static de.greenrobot.dao.Property thumbnailUrl = new de.greenrobot.dao.Property(11, String.class, "thumbnailUrl", false, "thumbnailUrl");
        public final static de.greenrobot.dao.Property remoteUrl = new de.greenrobot.dao.Property(12, String.class, "remoteUrl", false, "remoteUrl");
        public final static de.greenrobot.dao.Property questionType = new de.greenrobot.dao.Property(13, Integer.class, "questionType", false, "questionType");
        public final static de.greenrobot.dao.Property isReceiveMsg = new de.greenrobot.dao.Property(14, Boolean.class, "isReceiveMsg", false, "isReceiveMsg");
    }

    /**
     * Hands the table configuration and owning session to AbstractDao, which drives the hooks
     * below.
     */
    public MessageDBEntityDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "MessageDBEntity"
        // (...), which does nothing when the table already exists; with false, SQLite fails if the
        // table is there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in Properties ordinal order, and Booleans get INTEGER columns
        // holding 1 or 0. messageId is the only NOT NULL column, which is why readEntity reads it
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"MessageDBEntity\" (" +
                "\"messageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"voiceFilePath\" TEXT," + // 1: voiceFilePath
                "\"questionId\" TEXT," + // 2: questionId
                "\"status\" INTEGER," + // 3: status
                "\"isNew\" INTEGER," + // 4: isNew
                "\"msgTime\" INTEGER," + // 5: msgTime
                "\"contentType\" INTEGER," + // 6: contentType
                "\"content\" TEXT," + // 7: content
                "\"localUrl\" TEXT," + // 8: localUrl
                "\"isVoiceRead\" INTEGER," + // 9: isVoiceRead
                "\"voiceLen\" INTEGER," + // 10: voiceLen
                "\"thumbnailUrl\" TEXT," + // 11: thumbnailUrl
                "\"remoteUrl\" TEXT," + // 12: remoteUrl
                "\"questionType\" INTEGER," + // 13: questionType
                "\"isReceiveMsg\" INTEGER);"); // 14: isReceiveMsg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error; with false, SQLite raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MessageDBEntity\"";
        db.execSQL(sql);
    }

    /**
     * The key sits in the first column of the entity's block, so offset alone locates it; the
     * column is NOT NULL, so no null check is made.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    /**
     * A null entity yields a null key instead of a NullPointerException.
     */
    public String getKey(MessageDBEntity entity) {
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /**
     * The rowid SQLite assigns is ignored because the key is the caller-supplied text messageId,
     * so an insert leaves the entity's key unchanged.
     */
    protected String updateKeyAfterInsert(MessageDBEntity entity, long rowId) {
        return entity.getMessageId();
    }

    protected void bindValues(SQLiteStatement stmt, MessageDBEntity entity) {
        // The statement passed in may still hold bindings from an earlier call. Clearing first
        // leaves every parameter skipped below as NULL, so a null field cannot pick up a previous
        // entity's value.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, so ordinal 0 binds at 1. Android's bindString rejects
        // null with IllegalArgumentException, so messageId must be set before an insert or update.
        stmt.bindString(1, entity.getMessageId());

        String voiceFilePath = entity.getVoiceFilePath();
        if (voiceFilePath != null) {
            stmt.bindString(2, voiceFilePath);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // Booleans are written as 1 or 0 and read back with != 0, so true and false round-trip
            // and a null Boolean stays NULL.
            stmt.bindLong(5, isNew ? 1L : 0L);
        }

        Long msgTime = entity.getMsgTime();
        if (msgTime != null) {
            // Bound as a full long, so msgTime values beyond the int range keep all their bits.
            stmt.bindLong(6, msgTime);
        }

        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(7, contentType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(9, localUrl);
        }

        Boolean isVoiceRead = entity.getIsVoiceRead();
        if (isVoiceRead != null) {
            stmt.bindLong(10, isVoiceRead ? 1L : 0L);
        }

        Integer voiceLen = entity.getVoiceLen();
        if (voiceLen != null) {
            stmt.bindLong(11, voiceLen);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(12, thumbnailUrl);
        }

        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(13, remoteUrl);
        }

        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(14, questionType);
        }

        Boolean isReceiveMsg = entity.getIsReceiveMsg();
        if (isReceiveMsg != null) {
            stmt.bindLong(15, isReceiveMsg ? 1L : 0L);
        }
    }

    /**
     * Builds a new entity from 15 consecutive columns starting at offset, so a row can be read
     * even when other columns come before the entity's block. For example, with offset 3,
     * messageId comes from column 3 and isReceiveMsg from column 17. Each nullable column is
     * tested with isNull first, so NULL becomes null rather than a number or false.
     */
    public MessageDBEntity readEntity(Cursor cursor, int offset) {
        MessageDBEntity entity = new MessageDBEntity( //
                cursor.getString(offset + 0), // messageId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // voiceFilePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isNew
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // msgTime
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // contentType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localUrl
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isVoiceRead
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // voiceLen
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnailUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remoteUrl
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // questionType
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // isReceiveMsg
        );
        return entity;
    }

    /**
     * Returning true tells the AbstractDao base that existing instances of this entity may be
     * updated, which goes with the in-place readEntity below.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, MessageDBEntity entity, int offset) {
        // Fills an existing entity from the 15 columns that start at offset.
        entity.setMessageId(cursor.getString(offset + 0));
        // As in the constructor path, a NULL column sets the field to null, so reading a row
        // overwrites an earlier value in the entity with null.
        entity.setVoiceFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Any nonzero stored value reads as true, not just 1.
        entity.setIsNew(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setContentType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsVoiceRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setVoiceLen(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setThumbnailUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemoteUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQuestionType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIsReceiveMsg(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
    }

}
