/*
 * Handles a tap on the activity list by swapping the list for the web view and filling the title
 * and date header from the tapped entry.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ActivityItemClickListener implements OnItemClickListener {

    final ActivityPanel panel;

    ActivityItemClickListener(ActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.listView.setVisibility(View.GONE);
        panel.webView.setVisibility(View.VISIBLE);
        // add_time is parsed as seconds and multiplied by 1000 to get the milliseconds the date
        // format expects; a non-numeric value throws NumberFormatException here.
        panel.timeView.setText(panel.dateFormat.format(Long.parseLong(panel.activities.get(position).getAdd_time()) * 1000));
        panel.titleView.setText(panel.activities.get(position).getTitle());
        panel.webView.loadUrl(panel.activities.get(position).getUrl());
    }
}
