/*
 * Opens the same database file as UserDao through the application Context and creates a table for
 * one user there, so MyApplication must have been created before this constructor runs.
 */
package com.raltazo.iweight.daboal.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltazo.iweight.daboal.MyApplication;

/**
 * 用户信息表：与 UserDao 同一个数据库，通过应用的 Context 打开
 */
public class UserInfosSQLiteDAO {

	private SQLiteDatabase db;

	public UserInfosSQLiteDAO() {
		db = MyApplication.getInstance().openOrCreateDatabase(UserDao.DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * 创建该用户自己的表
	 */
	public void creatNewTable(String tableName) {
		// Double quotes make the name an identifier. 'if not exists' turns a repeated call with
		// the same name into a no-op.
		db.execSQL("create table if not exists \"" + tableName + "\" (_id integer primary key autoincrement)");
	}
}
