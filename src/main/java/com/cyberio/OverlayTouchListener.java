/*
 * Touch handler for the dialog backdrop: while the content area is GONE, each touch posts message
 * 0 to the handler given at construction.
 */
package com.cyberio;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements android.view.View.OnTouchListener {

	final AccountDialog dialog;
	private final Handler handler;

	OverlayTouchListener(AccountDialog dialog, Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (dialog.contentLayout.getVisibility() == View.GONE)
			handler.sendEmptyMessage(0);
		// Returning false leaves the touch unconsumed, so normal view handling continues.
		return false;
	}
}
