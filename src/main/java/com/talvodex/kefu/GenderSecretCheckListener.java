/*
 * Selects the secret option on the profile form by checking secretCheck and clearing the other
 * two, so exactly one gender stays checked.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 修改个人信息界面保密性别选择点击事件
 */
class GenderSecretCheckListener implements View.OnClickListener {
    final AccountManagerView owner;

    GenderSecretCheckListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.secretCheck.setChecked(true);
        owner.manCheck.setChecked(false);
        owner.womanCheck.setChecked(false);
    }
}
