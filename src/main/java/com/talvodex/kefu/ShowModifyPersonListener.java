/*
 * Opens the profile panel by hiding the main account layout and showing modifyLayout;
 * HideModifyPersonListener reverses the swap.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 帐号管理界面"修改个人资料"的点击事件
 */
class ShowModifyPersonListener implements View.OnClickListener {
    final AccountManagerView owner;

    ShowModifyPersonListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.accountLayout.setVisibility(View.GONE);
        owner.modifyLayout.setVisibility(View.VISIBLE);
    }
}
