/*
 * Finishes a login flow: if the fragment has a callback, it passes the stored args to it and
 * reports login success. With or without a callback, it then dismisses both this dialog and the
 * fragment's loginDialog.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.cyberio.GameSdk;

/**
 * 回调完成事件并关闭对话框
 */
class FinishClickListener implements View.OnClickListener {
    final AccountFragment owner;
    private final Bundle args;
    private final Dialog dialog;

    FinishClickListener(AccountFragment fragment, Bundle args, Dialog dialog) {
        owner = fragment;
        this.args = args;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onFinish(args);
            GameSdk.reportLoginSuccess(owner.getActivity());
        }
        dialog.dismiss();
        owner.loginDialog.dismiss();
    }
}
