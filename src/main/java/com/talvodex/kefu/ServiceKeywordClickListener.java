/*
 * Opens one keyword entry in the service tab's article panel. It hides the gallery and list, shows
 * the WebView panel, fills in the time and title, and loads the entry's address.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvodex.kefu.entity.ServiceBean;

class ServiceKeywordClickListener implements OnClickListener {

    private final ServiceBean bean;

    final ServiceView fragment;

    ServiceKeywordClickListener(ServiceView fragment, ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        fragment.openedFromSourceList = false;
        fragment.galleryLayout.setVisibility(View.GONE);
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        // add_time holds seconds as a decimal string, so it is multiplied by 1000 to get
        // milliseconds: "1500" becomes 1500000. A null or non-numeric value throws
        // NumberFormatException.
        fragment.webviewTime.setText(fragment.dateFormat.format(Long.parseLong(bean.getAdd_time()) * 1000));
        fragment.webviewTitle.setText(bean.getKeyword());
        fragment.webView.loadUrl(bean.getUrl());
    }
}
