/*
 * Opens the password panel by hiding the main account layout and showing modifyPWLayout;
 * HideModifyPasswordListener reverses the swap.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 帐号管理界面"修改密码"的点击事件
 */
class ShowModifyPasswordListener implements View.OnClickListener {
    final AccountManagerView owner;

    ShowModifyPasswordListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.accountLayout.setVisibility(View.GONE);
        owner.modifyPWLayout.setVisibility(View.VISIBLE);
    }
}
