package com.talvodex.kefu;

import android.view.View;

/**
 * 将ViewPager切换到第二页
 */
class TabSwitchClickListener implements View.OnClickListener {
    final AccountView owner;

    TabSwitchClickListener(AccountView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(1);
    }
}
