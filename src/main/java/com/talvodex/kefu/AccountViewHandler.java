package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * AccountView's UI messages: 1 and 2 mark the login or the manager tab, 3 puts the two pages
 * into the pager, 4 hides the waiting spinner.
 */
class AccountViewHandler extends Handler {
    final AccountView owner;

    AccountViewHandler(AccountView view) {
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.leftView.setVisibility(View.VISIBLE);
                owner.rightView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                owner.leftView.setVisibility(View.INVISIBLE);
                owner.rightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                owner.pageViews.add(owner.loginPanel.getView());
                owner.pageViews.add(owner.bindPanel.getView());
                owner.pagerAdapter.notifyDataSetChanged();
                break;
            case 4:
                owner.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
