/*
 * Writes a message to the Android log at info level under the given tag.
 */
package com.raltazo.iweight.daboal.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
