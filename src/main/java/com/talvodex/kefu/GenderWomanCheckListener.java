/*
 * Selects female on the profile form by checking womanCheck and clearing the other two, so exactly
 * one gender stays checked.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 修改个人信息界面女性别选择点击事件
 */
class GenderWomanCheckListener implements View.OnClickListener {
    final AccountManagerView owner;

    GenderWomanCheckListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.womanCheck.setChecked(true);
        owner.manCheck.setChecked(false);
        owner.secretCheck.setChecked(false);
    }
}
