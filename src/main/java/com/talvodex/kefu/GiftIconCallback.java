/*
 * Image loader callback for my-gift rows: it sets the delivered bitmap on the ImageView passed
 * along with it.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoader;

/**
 * Sets a my-gift row's loaded icon.
 */
class GiftIconCallback implements ImageLoader.ImageCallback {
    final MyGiftAdapter owner;

    GiftIconCallback(MyGiftAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
