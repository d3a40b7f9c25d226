/*
 * Opens the date picker for the profile form, passing the owner's activity and its birthdayEdit
 * field as the target.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.util.DatePicker;

/**
 * 修改个人资料界面"生日"点击事件
 */
class BirthdayClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    BirthdayClickListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        DatePicker.show(owner.getActivity(), owner.birthdayEdit);
    }
}
