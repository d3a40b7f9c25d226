/*
 * Sets each bitmap the image loader delivers on the ImageView passed with it. It is built around a
 * GiftDetailHandler for the gift detail dialog.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoader;

/**
 * Sets the loaded icon of the gift detail dialog.
 */
class GiftDetailIconCallback implements ImageLoader.ImageCallback {
    final GiftDetailHandler owner;

    GiftDetailIconCallback(GiftDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
