/*
 * Fills the account manager view when a login check reports a user: with what 1 and a UserInfo
 * object, it reloads the stored token and shows the name and nick. Any other message is ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.UserInfo;
import com.cyberio.SdkUtils;

/**
 * 登录检查的回调，what为1时obj为UserInfo，填充帐号管理界面
 */
class CheckLoginHandler extends Handler {
    final AccountManagerView owner;

    CheckLoginHandler(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj != null) {
            UserInfo info = (UserInfo) msg.obj;
            owner.token = SdkUtils.getToken(owner.getActivity());
            owner.userNameText.setText(info.getUsername());
            owner.userNickText.setText(info.getUsernick());
        }
    }
}
