/*
 * Each focus gain calls requestFocusFromTouch on the pay page's view, so it takes focus even in
 * touch mode; focus loss is ignored.
 */
package com.cyberio;

import android.view.View;

//支付页面获得焦点，网页中的输入框才能输入
class WebViewFocusListener implements android.view.View.OnFocusChangeListener {

	final PayWebDialog dialog;

	WebViewFocusListener(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.requestFocusFromTouch();
		}
	}
}
