/*
 * Holds the running Application in a static field so classes that have no Context of their own,
 * such as UserInfosSQLiteDAO, can still reach one.
 */
package com.raltazo.iweight.daboal;

import android.app.Application;

/**
 * 应用的 Application，供没有 Context 的类（如 UserInfosSQLiteDAO）取得应用的 Context
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}
}
