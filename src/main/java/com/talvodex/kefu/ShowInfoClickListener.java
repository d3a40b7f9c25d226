package com.talvodex.kefu;

import android.view.View;

/**
 * 显示内容面板并隐藏空面板
 */
class ShowInfoClickListener implements View.OnClickListener {
    final AccountFragment owner;

    ShowInfoClickListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.contentPanel.setVisibility(View.VISIBLE);
        owner.emptyPanel.setVisibility(View.GONE);
    }
}
