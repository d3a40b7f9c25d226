/*
 * Opens a tapped service entry in the web view, hiding the list and the keyword gallery and
 * filling the title and date header.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvodex.kefu.entity.ServiceBean;

class ServiceListItemClickListener implements OnItemClickListener {

    final ServiceView fragment;

    ServiceListItemClickListener(ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header views too, so they are subtracted before indexing serviceBeans:
        // with one header, position 1 maps to index 0.
        ServiceBean bean = fragment.serviceBeans.get(position - fragment.serviceList.getHeaderViewsCount());
        fragment.openedFromSourceList = false;
        fragment.galleryLayout.setVisibility(View.GONE);
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        fragment.webviewTime.setText(fragment.dateFormat.format(Long.parseLong(bean.getAdd_time()) * 1000));
        fragment.webviewTitle.setText(bean.getTitle());
        fragment.webView.loadUrl(bean.getUrl());
    }
}
