/*
 * Leaves the profile panel by showing the main account layout again and hiding modifyLayout; the
 * entered profile values remain in the form.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 修改个人资料界面的返回按钮的点击事件
 */
class HideModifyPersonListener implements View.OnClickListener {
    final AccountManagerView owner;

    HideModifyPersonListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.accountLayout.setVisibility(View.VISIBLE);
        owner.modifyLayout.setVisibility(View.GONE);
    }
}
