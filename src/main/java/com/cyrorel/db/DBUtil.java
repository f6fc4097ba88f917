package com.cyrorel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper of qian.db. The tables come with the file that DatabaseCopy puts in place.
 */
public class DBUtil extends SQLiteOpenHelper {
	public DBUtil(Context context) {
		super(context, "qian.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
