/*
 * Opens the app's private SQLite database and answers whether a user's table already exists in it,
 * where each user gets one table of their own.
 */
package com.raltazo.iweight.daboal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 应用的用户：每个用户在应用的数据库里有一张自己的表
 */
public class UserDao {

	public static final String DB_NAME = "iweight.db";

	private SQLiteDatabase db;

	public UserDao(Context context) {
		db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * 数据库里是否已有这个名字的用户表（SQLite 的表名不分大小写）
	 */
	public boolean hasUserTable(String tableName) {
		// Counts the matching table entries in sqlite_master. The name is bound as a parameter and
		// compared case-insensitively, so 'Youke_a' matches an existing 'youke_a'.
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ? collate nocase",
				new String[] { tableName });
		try {
			cursor.moveToFirst();
			// count(*) with no grouping yields exactly one row, so moving to the first row cannot
			// come up empty.
			return cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}
}
