package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true swallows every key, back included, so the dialog closes only through a button.
 */
class DialogBackKeyBlocker implements DialogInterface.OnKeyListener {
	DialogBackKeyBlocker(final JsDialogChromeClient owner) {
		this.owner = owner;
	}
	
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		return true;
	}
	
        final JsDialogChromeClient owner;
}
