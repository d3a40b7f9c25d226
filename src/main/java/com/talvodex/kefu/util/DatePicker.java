/*
 * Stateless helper. show opens a date dialog preset to today, and the dialog's listener writes the
 * chosen date back into the given field.
 */
package com.talvodex.kefu.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import java.util.Calendar;

/**
 * A date dialog that writes the picked date into the field as yyyy-MM-dd.
 */
public class DatePicker {

	public static void show(Activity activity, final EditText editText) {
		// Calendar.getInstance() uses the default time zone. Its month is zero-based, the same as
		// the dialog's.
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so +1 gives the calendar month. %02d pads month and
				// day: month index 0 and day 9 are written as 01 and 09.
				editText.setText(String.format("%d-%02d-%02d", year,
						monthOfYear + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
