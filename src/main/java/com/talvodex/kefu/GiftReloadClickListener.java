/*
 * Retry tap for the gift list: each tap calls loadGiftList on the account manager view with true.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 重新请求获取礼包
 */
class GiftReloadClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    GiftReloadClickListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.loadGiftList(true);
    }
}
