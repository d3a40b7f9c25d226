/*
 * Puts each bitmap the image loader delivers into the ImageView passed with it, so the target view
 * comes from the loader rather than from this object.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoader;

/**
 * Sets the loaded icon of the game detail dialog.
 */
class DetailIconCallback implements ImageLoader.ImageCallback {
    final GameItemClickListener owner;

    DetailIconCallback(GameItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
