/*
 * OK-button handler for a JavaScript prompt dialog: on click it reads the current text of the
 * given EditText and confirms the JsPromptResult with it, so that text becomes the value the
 * page's prompt call returns.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptConfirmListener implements DialogInterface.OnClickListener {
	PromptConfirmListener(final JsDialogChromeClient owner, final JsPromptResult result, final EditText promptInput) {
		this.owner = owner;
		this.result = result;
		this.input = promptInput;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		this.result.confirm(this.input.getText().toString());
	}
	
        final JsDialogChromeClient owner;

	private final JsPromptResult result;

	private final EditText input;
}
