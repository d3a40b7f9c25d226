/*
 * Selects male on the profile form by checking manCheck and clearing the other two, so exactly one
 * gender stays checked.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 修改个人信息界面男性别选择点击事件
 */
class GenderManCheckListener implements View.OnClickListener {
    final AccountManagerView owner;

    GenderManCheckListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.manCheck.setChecked(true);
        owner.womanCheck.setChecked(false);
        owner.secretCheck.setChecked(false);
    }
}
