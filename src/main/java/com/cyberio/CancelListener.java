/*
 * When the JavaScript dialog is dismissed without a button press, cancels the stored JsResult so
 * the page's pending dialog call still completes.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {
	CancelListener(final JsDialogChromeClient owner, final JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	public void onCancel(final DialogInterface dialog) {
		this.result.cancel();
	}
	
        final JsDialogChromeClient owner;

	private final JsResult result;
}
