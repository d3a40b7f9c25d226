/*
 * Handles, on the main thread, the profile save reply. On state "1" it stores the nick captured at
 * request time through SdkUtils, writes it into the shared AccountView.userInfo when that exists,
 * and shows it in the view. The view then goes from the modify layout back to the account layout.
 * Other states toast the server message, and -1 or a reply that cannot be parsed shows a network
 * error.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

/**
 * 修改个人资料的网络回调
 */
class SaveProfileHandler extends Handler {
    final SaveProfileClickListener owner;
    /**
     * The nick as sent with the request, used so the edit field does not have to be read again.
     */
    private final String nick;

    SaveProfileHandler(SaveProfileClickListener listener, String nick) {
        owner = listener;
        this.nick = nick;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                ToastUtil.show(owner.owner.getActivity(), "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject responseObject = new JSONObject(msg.obj.toString());
                    if (responseObject.getString("state").equals("1")) {
                        ToastUtil.show(owner.owner.getActivity(), "修改资料成功");
                        SdkUtils.setUserNick(owner.owner.getActivity(), nick);
                        // userInfo is static and may be null; updating it keeps the shared copy in
                        // step with the saved nick.
                        if (AccountView.userInfo != null) {
                            AccountView.userInfo.setUsernick(nick);
                        }
                        owner.owner.userNickText.setText(nick);
                        owner.owner.accountLayout.setVisibility(View.VISIBLE);
                        owner.owner.modifyLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(owner.owner.getActivity(), responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(owner.owner.getActivity(), "网络异常，请稍候再试。");
                }
                break;
        }
    }
}
