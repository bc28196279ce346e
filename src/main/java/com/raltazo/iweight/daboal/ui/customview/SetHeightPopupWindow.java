/*
 * Shows a number picker for height in centimetres, limited to 50 through 250 and preset to the
 * given value. When OK is pressed it passes the picked number to the listener and closes.
 */
package com.raltazo.iweight.daboal.ui.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.raltazo.iweight.daboal.R;

/**
 * 身高选择弹窗，单位 cm
 */
public class SetHeightPopupWindow extends PopupWindow {

	public interface OnHeightChangedListener {
		void onHeightChanged(int height);
	}

	public SetHeightPopupWindow(Context context, int height, final OnHeightChangedListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_set_height, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		final NumberPicker picker = (NumberPicker) getContentView().findViewById(R.id.np_pop_height);
		// 儿童到成人的身高都在这个范围内
		picker.setMinValue(50);
		picker.setMaxValue(250);
		// Comes after the range is set, so the start value is held to 50 through 250 rather than
		// to the picker's default range of 0 to 0.
		picker.setValue(height);
		getContentView().findViewById(R.id.bt_pop_height_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onHeightChanged(picker.getValue());
				dismiss();
			}
		});
	}
}
