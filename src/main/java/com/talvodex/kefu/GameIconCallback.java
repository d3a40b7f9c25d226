/*
 * Image loader callback for game rows: it sets the delivered bitmap on the ImageView that is
 * passed along with it.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoader;

/**
 * Sets a game row's loaded icon.
 */
class GameIconCallback implements ImageLoader.ImageCallback {
    final GameAdapter owner;

    GameIconCallback(GameAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
