/*
 * Button handler for a JavaScript dialog: clicking the button it is attached to cancels the stored
 * JsResult, so the page receives a negative answer.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(final JsDialogChromeClient owner, final JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		this.result.cancel();
	}
	
        final JsDialogChromeClient owner;

	
	 private final JsResult result;
}
