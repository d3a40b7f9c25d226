package com.talvodex.kefu;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class NewsLoadMoreScrollListener implements OnScrollListener {

    final ServiceView fragment;

    NewsLoadMoreScrollListener(ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the list is scrolled close to its end
        if (totalItemCount - fragment.sourceList.getHeaderViewsCount() - fragment.sourceList.getFooterViewsCount() > 0) {
            if (firstVisibleItem + visibleItemCount + 2 > totalItemCount && !fragment.loading) {
                fragment.loading = true;
                fragment.pageNumber += 1;
                fragment.loadSourceNews(false);
            }
        }
    }
}
