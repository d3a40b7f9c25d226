/*
 * Clicks the owner fragment's settings button and then its close button through performClick, so
 * both buttons' listeners run, and then dismisses the given dialog.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.view.View;

/**
 * 触发切换面板按钮和关闭按钮的点击事件，并关闭对话框
 */
class ClickThroughDismissListener implements View.OnClickListener {
    final AccountFragment owner;
    private final Dialog dialog;

    ClickThroughDismissListener(AccountFragment fragment, Dialog dialog) {
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.settingsButton.performClick();
        owner.closeButton.performClick();
        dialog.dismiss();
    }
}
