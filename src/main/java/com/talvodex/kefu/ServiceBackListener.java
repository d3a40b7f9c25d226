/*
 * Closes the service view's web view and shows again whichever list opened it, chosen by
 * openedFromSourceList.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceBackListener implements OnClickListener {

    final ServiceView fragment;

    ServiceBackListener(ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webviewTitle.setText(" ");
        // Loading empty HTML clears the previous page from the web view.
        fragment.webView.loadData("", "text/html", "gbk");
        fragment.webviewLayout.setVisibility(View.GONE);
        if (fragment.openedFromSourceList) {
            fragment.sourceLayout.setVisibility(View.VISIBLE);
            fragment.sourceList.setVisibility(View.VISIBLE);
            fragment.sourceLine.setVisibility(View.VISIBLE);
        } else {
            fragment.serviceList.setVisibility(View.VISIBLE);
            // The keyword gallery comes back only when keywords exist; a null or empty keywordList
            // leaves it hidden.
            if (fragment.keywordList != null && fragment.keywordList.size() > 0) {
                fragment.galleryLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
