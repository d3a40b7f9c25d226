/*
 * Takes the activities panel back from an open page to its list: it blanks the title, empties the
 * WebView, hides it and shows the list again.
 */
package com.talvodex.kefu;

import android.view.View;

class ActivityBackListener implements View.OnClickListener {
    final ActivityPanel owner;

    ActivityBackListener(ActivityPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        owner.titleView.setText(" ");
        owner.webView.loadData("", "text/html", "gbk");
        owner.webView.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
    }
}
