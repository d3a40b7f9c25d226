/*
 * Cancel-button handler for a JavaScript prompt dialog: cancels the stored JsPromptResult, so the
 * page's prompt call returns null.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
	PromptCancelListener(final JsDialogChromeClient owner, final JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		this.result.cancel();
	}
	
        final JsDialogChromeClient owner;

	private final JsPromptResult result;
}
