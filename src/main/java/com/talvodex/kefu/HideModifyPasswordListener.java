/*
 * Leaves the password panel by showing the main account layout again and hiding modifyPWLayout;
 * the typed passwords remain in their fields.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 修改密码界面返回按钮的点击事件
 */
class HideModifyPasswordListener implements View.OnClickListener {
    final AccountManagerView owner;

    HideModifyPasswordListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.accountLayout.setVisibility(View.VISIBLE);
        owner.modifyPWLayout.setVisibility(View.GONE);
    }
}
