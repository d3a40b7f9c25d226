/*
 * Acts on the AccountView passed to the constructor and reaches its pager through a
 * package-private field.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 将ViewPager切换到第二页
 */
class SwitchToManagerListener implements View.OnClickListener {
    final AccountView owner;

    SwitchToManagerListener(AccountView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(1);
    }
}
