/*
 * Opens a database file named BS.basename plus ".db" at version 1. onCreate and onUpgrade are
 * empty, so opening the file creates or changes no tables.
 */
package com.quarador.zjmanage.bll;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库,表由MR.setSysTable()按字符串资源中的建表语句创建
 */
public class SqlHelper extends SQLiteOpenHelper {

	public SqlHelper(Context context) {
		super(context, BS.basename + ".db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
