/*
 * Handles, on the main thread, the reply to a login made with the stored password. On state "1" it
 * stores the returned user id, name and token, plus the encoded password, through SdkUtils, then
 * calls AccountView.fetchUserDetail, whose reply goes to replyHandler. Any other state shows the
 * server's message, and a what of -1 or a reply that cannot be parsed shows a network error toast.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

/**
 * Reply of the automatic login with the saved account: saves the login, then asks for the user
 * detail, which answers replyHandler.
 */
class AutoLoginHandler extends Handler {

    private final Context context;

    /**
     * Plain password that is kept only so it can be encoded into storage once the login succeeds.
     */
    private final String password;

    private final Handler replyHandler;

    AutoLoginHandler(Context context, String password, Handler replyHandler) {
        this.context = context;
        this.password = password;
        this.replyHandler = replyHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // The static dialog is checked for null and for showing before it is dismissed, because
        // every reply ends the wait, whether it succeeds or fails.
        if (AccountView.progressDialog != null && AccountView.progressDialog.isShowing()) {
            AccountView.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getString("state").equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        SdkUtils.setUserId(context, data.getString("userid"));
                        SdkUtils.setUsername(context, data.getString("username"));
                        SdkUtils.setToken(context, data.getString("token"));
                        SdkUtils.setPassword(context, ZipCodec.encode(password));
                        AccountView.fetchUserDetail(context, replyHandler);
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
