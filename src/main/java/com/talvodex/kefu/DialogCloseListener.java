/*
 * Closes the game detail dialog from its close button, recycling the icon bitmap first when one
 * was passed in and is not already recycled, so its pixel memory is freed.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final GameItemClickListener owner;
    private final Bitmap bitmap;
    private final Dialog dialog;

    DialogCloseListener(GameItemClickListener listener, Bitmap bitmap, Dialog dialog) {
        this.owner = listener;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        dialog.dismiss();
    }
}
