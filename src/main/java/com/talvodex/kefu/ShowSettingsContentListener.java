/*
 * Acts on the AccountFragment passed in and reaches its two settings panels through
 * package-private fields. Nothing here hides the content again.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 显示内容面板并隐藏空面板
 */
class ShowSettingsContentListener implements View.OnClickListener {
    final AccountFragment owner;

    ShowSettingsContentListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.settingsContentPanel.setVisibility(View.VISIBLE);
        owner.settingsTipPanel.setVisibility(View.GONE);
    }
}
