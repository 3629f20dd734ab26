/*
 * Stores LocalHistotyEntity rows in a two-column SQLite table through greenDAO's AbstractDao, with
 * userId as the text primary key and readIds as a nullable text column. bindValues writes a row
 * using 1-based indexes, userId at 1 and readIds at 2, and the two readEntity methods read them
 * back at offset and offset + 1; createTable fixes that same order. Because the key is the
 * caller's string, each user id maps to at most one row.
 */
package com.enterprise.wxl.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "LocalHistotyEntity".
*/
public class LocalHistotyEntityDao extends de.greenrobot.dao.AbstractDao<LocalHistotyEntity, String> {

    public static final String TABLENAME = "LocalHistotyEntity";

    /**
     * Properties of entity LocalHistotyEntity.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property userId = new de.greenrobot.dao.Property(0, String.class, "userId", true, "userId");
        public final static de.greenrobot.dao.Property readIds = new de.greenrobot.dao.Property(1, String.class, "readIds", false, "readIds");
    }

    public LocalHistotyEntityDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when asked for, and inserting a userId that is already
        // stored fails on the PRIMARY KEY constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"LocalHistotyEntity\" (" +
                "\"userId\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"readIds\" TEXT);"); // 1: readIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LocalHistotyEntity\"";
        db.execSQL(sql);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    public String getKey(LocalHistotyEntity entity) {
        if(entity == null) {
            return null;
        }
        return entity.getUserId();
    }

    protected String updateKeyAfterInsert(LocalHistotyEntity entity, long rowId) {
        // rowId is not the key here, so the entity's own userId is returned unchanged.
        return entity.getUserId();
    }
    
    protected void bindValues(SQLiteStatement stmt, LocalHistotyEntity entity) {
        // Resets the bindings so that a null readIds on this entity is stored as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // userId is bound without a check, and bindString rejects null, so it must be set before
        // saving.
        stmt.bindString(1, entity.getUserId());
 
        String readIds = entity.getReadIds();
        if (readIds != null) {
            stmt.bindString(2, readIds);
        }
    }

    public LocalHistotyEntity readEntity(Cursor cursor, int offset) {
        // userId and readIds are read at offset and offset + 1, matching the constructor order;
        // readIds is checked with isNull first so a NULL column gives null.
        LocalHistotyEntity entity = new LocalHistotyEntity(
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // readIds
        );
        return entity;
    }


    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalHistotyEntity entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setReadIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
}
