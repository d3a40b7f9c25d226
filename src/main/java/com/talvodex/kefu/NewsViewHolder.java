/*
 * Caches a news row's title, description and time views for NewsAdapter.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class NewsViewHolder {
    final NewsAdapter owner;
    TextView title;
    TextView desc;
    TextView time;

    NewsViewHolder(NewsAdapter owner) {
        this.owner = owner;
    }
}
