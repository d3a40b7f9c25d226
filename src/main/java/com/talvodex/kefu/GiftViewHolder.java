/*
 * Caches a source gift row's icon, title, time, progress bar and button, plus a Drawable
 * background, so GiftAdapter can reuse the row.
 */
package com.talvodex.kefu;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GiftViewHolder {
    final GiftAdapter owner;
    ImageView icon;
    TextView title;
    TextView time;
    ProgressBar progress;
    Button button;
    Drawable background;

    GiftViewHolder(GiftAdapter owner) {
        this.owner = owner;
    }
}
