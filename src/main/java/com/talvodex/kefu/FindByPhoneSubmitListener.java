/*
 * Phone counterpart of the email recovery listener: it reads the account and phone fields, shows a
 * toast if either is empty, and otherwise calls AccountFragment.submit with the phone button and
 * kind 0.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.util.ToastUtil;

class FindByPhoneSubmitListener implements View.OnClickListener {
    final AccountFragment owner;

    FindByPhoneSubmitListener(final AccountFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(final View view) {
        String account = owner.accountInput.getEditableText().toString();
        String phone = owner.phoneInput.getEditableText().toString();
        if (account.length() == 0 || phone.length() == 0) {
            ToastUtil.show(owner.getActivity(),
                    "请输入账号及手机号");
        } else {
            owner.submit(owner.findByPhoneButton, account, phone, 0);
        }
    }
}
