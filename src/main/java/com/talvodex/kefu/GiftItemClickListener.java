/*
 * Handles a tap on a gift row: only while the owner's mode is 0, it shows the progress dialog and
 * runs a GiftDetailRequest for the tapped position on the UI thread.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

/**
 * 帐号管理界面礼包的点击事件
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final AccountManagerView owner;

    GiftItemClickListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (owner.mode == 0) {
            if (owner.progressDialog != null) {
                owner.progressDialog.show();
            }
            owner.getActivity().runOnUiThread(new GiftDetailRequest(this, position));
        }
    }
}
