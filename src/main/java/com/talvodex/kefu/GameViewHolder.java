/*
 * Caches the icon, info, name, sort, size and download views of one game row so GameAdapter can
 * reuse them.
 */
package com.talvodex.kefu;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {
    final GameAdapter owner;
    ImageView iconView;
    TextView infoView;
    TextView nameView;
    TextView sortView;
    TextView sizeView;
    TextView downloadView;

    GameViewHolder(GameAdapter owner) {
        this.owner = owner;
    }
}
