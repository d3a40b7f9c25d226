/*
 * Calls requestFocusFromTouch on the view each time it gains focus, taking focus even in touch
 * mode; losing focus does nothing.
 */
package com.cyberio;

import android.view.View;

//网页获得焦点，网页中的输入框才能输入
class WebFocusListener implements android.view.View.OnFocusChangeListener {

	final FGwebview activity;

	WebFocusListener(FGwebview activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.requestFocusFromTouch();
		}
	}
}
