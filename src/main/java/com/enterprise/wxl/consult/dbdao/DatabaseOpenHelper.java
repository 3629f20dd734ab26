/*
 * Supplies the upgrade step for the base helper by dropping every table and recreating it, which
 * discards all stored rows.
 */
package com.enterprise.wxl.consult.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseOpenHelper extends BaseOpenHelper {

	public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DaoMaster.dropAllTables(db, true);
		onCreate(db);
	}

}
