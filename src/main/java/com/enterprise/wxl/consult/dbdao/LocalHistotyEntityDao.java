package com.enterprise.wxl.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "LocalHistotyEntity".
*/
public class LocalHistotyEntityDao extends de.greenrobot.a.a_2 {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LocalHistotyEntity";

    public LocalHistotyEntityDao(de.greenrobot.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // userId is a TEXT primary key, so rows are looked up by it rather than by rowId.
        db.execSQL("CREATE TABLE " + constraint + "\"LocalHistotyEntity\" (" +
                "\"userId\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"readIds\" TEXT);"); // 1: readIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LocalHistotyEntity\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Object a(Object entity) {
        return getKey((LocalHistotyEntity)entity);
    }    

    /** @inheritdoc */
    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((LocalHistotyEntity)entity, rowId);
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

    /**
     * The rowId from the insert is ignored, and the key is always userId.
     */
    protected String updateKeyAfterInsert(LocalHistotyEntity entity, long rowId) {
        return entity.getUserId();
    }
    
    protected void bindValues(SQLiteStatement stmt, LocalHistotyEntity entity) {
        // Clearing first keeps a null readIds from inheriting the previous entity's bound value.
        stmt.clearBindings();
 
        // bindString rejects null, so userId must be set before binding.
        stmt.bindString(1, entity.getUserId());
 
        String readIds = entity.getReadIds();
        if (readIds != null) {
            stmt.bindString(2, readIds);
        }
    }

    /** @inheritdoc */
    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LocalHistotyEntity)entity);
    }

    /**
     * Columns are read starting at offset. readIds stays null when its column is NULL.
     */
    public LocalHistotyEntity readEntity(Cursor cursor, int offset) {
        LocalHistotyEntity entity = new LocalHistotyEntity(
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // readIds
        );
        return entity;
    }


    /** @inheritdoc */
    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
