/*
 * Reacts to page changes in the account view's pager by posting an empty message to its handler, 1
 * for page 0 and 2 for page 1; selecting page 1 also makes the bind panel load. Other positions do
 * nothing.
 */
package com.talvodex.kefu;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PagerChangeListener implements OnPageChangeListener {

    final AccountView accountView;

    PagerChangeListener(AccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                accountView.handler.sendEmptyMessage(1);
                break;
            case 1:
                accountView.handler.sendEmptyMessage(2);
                accountView.bindPanel.load();
                break;
        }
    }
}
