/*
 * Caches the title TextView of one ServiceAdapter row, together with the adapter it belongs to.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class ServiceViewHolder {
    final ServiceAdapter owner;
    TextView title;

    ServiceViewHolder(ServiceAdapter owner) {
        this.owner = owner;
    }
}
