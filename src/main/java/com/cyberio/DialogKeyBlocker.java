package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key, back included, so keys cannot dismiss the JS dialog and only its buttons
 * answer it.
 */
class DialogKeyBlocker implements DialogInterface.OnKeyListener {
	DialogKeyBlocker(final JsDialogChromeClient owner) {
		this.owner = owner;
	}
	
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		return true;
	}
	
        final JsDialogChromeClient owner;
}
