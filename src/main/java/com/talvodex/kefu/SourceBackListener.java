/*
 * Leaves the source panel and returns the service tab to its main list, hiding the source list,
 * its divider and the panel.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class SourceBackListener implements OnClickListener {

    final ServiceView fragment;

    SourceBackListener(ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.serviceList.setVisibility(View.VISIBLE);
        // The keyword gallery comes back only when keywords were loaded. A null or empty list
        // leaves it hidden.
        if (fragment.keywordList != null && fragment.keywordList.size() > 0) {
            fragment.galleryLayout.setVisibility(View.VISIBLE);
        }
        fragment.sourceList.setVisibility(View.GONE);
        fragment.sourceLine.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.GONE);
    }
}
