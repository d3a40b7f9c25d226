/*
 * Button handler for a JavaScript dialog: clicking the attached button confirms the stored
 * JsResult, giving the page a positive answer.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	ConfirmClickListener(final JsDialogChromeClient owner, final JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		this.result.confirm();
	}
	
        final JsDialogChromeClient owner;

	private final JsResult result;
}
