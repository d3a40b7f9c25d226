/*
 * Caches an activity row's title, description and time views so the adapter can reuse the row.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class ActivityViewHolder {
    final ActivityAdapter owner;
    TextView titleView;
    TextView descView;
    TextView timeView;

    ActivityViewHolder(ActivityAdapter owner) {
        this.owner = owner;
    }
}
