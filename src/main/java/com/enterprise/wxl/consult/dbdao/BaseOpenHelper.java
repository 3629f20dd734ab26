/*
 * Opens the SQLite file at schema version 1 and builds every table through DaoMaster when the file
 * is new.
 */
package com.enterprise.wxl.consult.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseOpenHelper extends SQLiteOpenHelper {

	public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("greenDAO", "Creating tables for schema version " + 1);
		// Plain CREATE TABLE is enough here since onCreate runs only for a new file.
		DaoMaster.createAllTables(db, false);
	}
}
