/*
 * Shows a short Toast whose text comes from a string resource id.
 */
package com.raltazo.iweight.daboal.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
