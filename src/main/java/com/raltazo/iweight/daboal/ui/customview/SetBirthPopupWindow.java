/*
 * Shows a full-width date picker preset to the given birthday, and does not let the user pick a
 * day after today. When its OK button is pressed, it reports the picked date to the listener as a
 * year-month-day string and closes.
 */
package com.raltazo.iweight.daboal.ui.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.raltazo.iweight.daboal.R;

import java.util.Date;

/**
 * 生日选择弹窗
 */
public class SetBirthPopupWindow extends PopupWindow {

	public interface OnBirthChangeListener {
		void onBirthChanged(String birth);
	}

	public SetBirthPopupWindow(Context context, String birth, final OnBirthChangeListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_set_birth, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		final DatePicker datePicker = (DatePicker) getContentView().findViewById(R.id.dp_pop_birth);
		//不能选择今天之后的日期
		datePicker.setMaxDate(new Date().getTime());
		// 年-月-日，月日补零与否均可；DatePicker 的月份从 0 开始
		String[] d = birth.split("-");
		// Needs three numeric parts, so '1990-6-15' sets June 15, 1990, with month 6 passed as
		// index 5.
		datePicker.updateDate(Integer.valueOf(d[0]), Integer.valueOf(d[1]) - 1, Integer.valueOf(d[2]));
		getContentView().findViewById(R.id.bt_pop_birth_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month is written back one-based and without zero padding, so December 24,
				// 1985 (index 11) gives '1985-12-24', a form that HandleData.returnUserAge can
				// read.
				listener.onBirthChanged(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth());
				dismiss();
			}
		});
	}
}
