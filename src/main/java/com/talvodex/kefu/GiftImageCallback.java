/*
 * Image loader callback for source gift rows: it sets the delivered bitmap on the ImageView passed
 * along with it.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoader;

/**
 * Sets a source gift row's loaded icon.
 */
class GiftImageCallback implements ImageLoader.ImageCallback {
    final GiftAdapter owner;

    GiftImageCallback(GiftAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
