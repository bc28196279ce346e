/*
 * Declares only a callback that receives a height's old and new values.
 */
package com.raltazo.iweight.daboal.ui.customview;

/**
 * 身高选择弹窗的回调
 */
public class HeightPopWindowTwo {

	public interface HeightPopCallBackTwo {
		void setHeight(int oldValue, int newValue);
	}
}
