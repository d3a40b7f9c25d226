/*
 * Pages the gift list while it scrolls. When the last rows come near the end, no load is pending
 * and more pages may exist, it marks loadingMore, moves page forward and requests the next page
 * without reset.
 */
package com.talvodex.kefu;

import android.widget.AbsListView;

/**
 * 滚动到ListView尾部时触发加载更多的礼包
 */
class ScrollLoadListener implements AbsListView.OnScrollListener {
    final AccountManagerView owner;

    ScrollLoadListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int viewItemNum = totalItemCount
                - (owner.giftListView.getHeaderViewsCount() + owner.giftListView
                .getFooterViewsCount());
        // Header and footer rows are left out of the count, so a list holding only those never
        // triggers a load.
        if (viewItemNum > 0) {
            // 判断是否接近列表底部
            if (firstVisibleItem + visibleItemCount + 2 > totalItemCount) {
                if (!owner.loadingMore && owner.hasMore) {
                    // 没有正在加载更多
                    //设为正在加载更多
                    owner.loadingMore = true;
                    owner.page = owner.page + 1;
                    owner.loadGiftList(false);
                }
            }
        }
    }
}
