package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key event, so the dialog ignores hardware keys including back.
 */
class DialogKeyDiscarder implements DialogInterface.OnKeyListener {
    DialogKeyDiscarder(final JsDialogChromeClient owner) {
    	this.owner = owner;
    }
    
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return true;
    }
    
        final JsDialogChromeClient owner;
}
