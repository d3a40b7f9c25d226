package com.talvodex.kefu;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PagerChangeListener implements OnPageChangeListener {

    final AccountView activity;

    PagerChangeListener(AccountView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.handler.sendEmptyMessage(1);
                break;
            case 1:
                activity.handler.sendEmptyMessage(2);
                activity.bindPanel.load();
                break;
        }
    }
}
