/*
 * Opens a tapped news entry in the service view's web view, hiding the source list views and
 * filling the title and date header.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvodex.kefu.entity.NewsBean;

class NewsItemClickListener implements OnItemClickListener {

    final ServiceView fragment;

    NewsItemClickListener(ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsBean bean = fragment.news.get(position);
        // Recorded so ServiceBackListener returns to the source list rather than the service list
        // when the web view is closed.
        fragment.openedFromSourceList = true;
        fragment.sourceLine.setVisibility(View.GONE);
        fragment.sourceList.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.VISIBLE);
        fragment.webviewTime.setText(fragment.dateFormat.format(Long.parseLong(bean.getAdd_time()) * 1000));
        fragment.webviewTitle.setText(bean.getTitle());
        fragment.webView.loadUrl(bean.getUrl());
    }
}
