/*
 * Close-button handler for the gift detail dialog: on click it frees the icon bitmap it was given,
 * then dismisses the dialog.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

class DetailCloseListener implements OnClickListener {
	private final Dialog dialog;
	private final Bitmap bitmap;
	final GiftDetailHandler handler;

	DetailCloseListener(GiftDetailHandler giftDetailHandler,Bitmap bitmap, Dialog dialog) {
		handler=giftDetailHandler;
		this.bitmap = bitmap;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The bitmap is null when loadBitmap returned nothing as the dialog opened, and the
		// isRecycled check keeps a second click from recycling it twice.
		if (null != bitmap && !bitmap.isRecycled())
			bitmap.recycle();
		dialog.dismiss();
	}
}
