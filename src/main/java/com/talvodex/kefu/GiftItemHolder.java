/*
 * Caches a my-gift row's title, content, time and icon views for reuse by MyGiftAdapter.
 */
package com.talvodex.kefu;

import android.widget.ImageView;
import android.widget.TextView;

class GiftItemHolder {
    final MyGiftAdapter owner;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    ImageView iconView;

    GiftItemHolder(MyGiftAdapter owner) {
        this.owner = owner;
    }
}
