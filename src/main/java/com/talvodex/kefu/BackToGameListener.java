/*
 * Closes the dialog that hosts the account panel, through the owner's gameDialog, when the
 * back-to-game button is tapped.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 立即返回游戏的点击事件
 */
class BackToGameListener implements View.OnClickListener {
    final AccountManagerView owner;

    BackToGameListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.gameDialog.dismiss();
    }
}
