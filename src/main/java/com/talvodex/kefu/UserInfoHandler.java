/*
 * Handles the reply to a user info request. It dismisses AccountView's shared progress dialog
 * first. On success it parses the data into the static AccountView.userInfo, masks the phone
 * number and e-mail, forwards the result to replyHandler as message 1 and marks the user logged
 * in. A server error message, a parse failure or message -1 each show a toast instead.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.UserInfo;
import com.cyberio.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

class UserInfoHandler extends Handler {

    private final Context context;

    private final Handler replyHandler;

    UserInfoHandler(Context context, Handler replyHandler) {
        this.context = context;
        this.replyHandler = replyHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed for every message, including what values the switch ignores.
        if (AccountView.progressDialog != null && AccountView.progressDialog.isShowing()) {
            AccountView.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getString("state").equals("1")) {
                        AccountView.userInfo = new Gson().fromJson(jsonObject.getString("data"), UserInfo.class);
                        // Mask the middle part of the phone number and e-mail address
                        if (AccountView.userInfo != null && AccountView.userInfo.getMobile() != null && !"".equals(AccountView.userInfo.getMobile())) {
                            String phone = AccountView.userInfo.getMobile();
                            // Keeps the first three and last three characters, so 13812345678
                            // becomes 138***678; a number shorter than three characters makes
                            // substring throw, which the catch below turns into the generic toast.
                            AccountView.userInfo.setMobile(phone.substring(0, 3) + "***" + phone.substring(phone.length() - 3, phone.length()));
                        }
                        if (AccountView.userInfo != null && AccountView.userInfo.getEmail() != null && !"".equals(AccountView.userInfo.getEmail())) {
                            String email = AccountView.userInfo.getEmail();
                            AccountView.userInfo.setEmail(email.substring(0, 3) + "***" + email.substring(email.length() > 6 ? 6 : 3, email.length()));
                        }
                        Message m = new Message();
                        m.what = 1;
                        m.obj = AccountView.userInfo;
                        replyHandler.sendMessage(m);
                        // loggedIn is set only after the reply message has been queued.
                        AccountView.loggedIn = true;
                    } else {
                        ToastUtil.show(context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, "网络异常，请稍候再试。");
                }
                break;
            case -1:
                ToastUtil.show(context, "网络异常，请稍候再试。");
                break;
        }
    }
}
