/*
 * Reads the account and email fields of the password recovery form. When both are non-empty, it
 * calls AccountFragment.submit with the email button and kind 1; otherwise a toast asks for both.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.util.ToastUtil;

class FindByEmailSubmitListener implements OnClickListener {

    final AccountFragment fragment;

    FindByEmailSubmitListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String account = fragment.accountInput.getEditableText().toString();
        String email = fragment.emailInput.getEditableText().toString();
        // Only emptiness is tested, so input made of nothing but spaces still passes.
        if (account.length() != 0 && email.length() != 0) {
            fragment.submit(fragment.findByEmailButton, account, email, 1);
        } else {
            ToastUtil.show(fragment.getActivity(), "请输入账号及邮箱");
        }
    }
}
