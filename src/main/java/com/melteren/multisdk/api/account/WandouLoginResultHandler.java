/*
 * Handles the server's reply to a login verification for a WandouLoginHandler, reaching the login
 * callback and Context through owner.owner. On state 1 it stores the token, username and encoded
 * pass code through SdkUtils and reports token, userid and username. State 0, a network error
 * (what=-1), an unparseable reply or an unknown message code becomes failure 203.
 */
package com.melteren.multisdk.api.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

class WandouLoginResultHandler extends Handler {
    final WandouLoginHandler owner;

    WandouLoginResultHandler(WandouLoginHandler wandouLoginHandler) {
        owner = wandouLoginHandler;
    }
    
    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        String token = null;
        switch (message.what) {
            case 1://得到数据
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    int state = jsonObject.getInt("state");
                    if(state == 1){
                        jsonObject = jsonObject.getJSONObject("data");
                        token = jsonObject.getString("token");
                        SdkUtils.setToken(owner.owner.context, token);
                        String userId = jsonObject.getString("userid");
                        String userName = jsonObject.getString("username");
                        SdkUtils.setUsername(owner.owner.context, userName);
                        String passCode = jsonObject.getString("pass_code");
                        // The pass code is stored only in ZipCodec-encoded form, not as received.
                        SdkUtils.setPassword(owner.owner.context, ZipCodec.encode(passCode));
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("userid", userId);
                        bundle.putString("username", userName);
                        FGwan.sendLog("调用登录接口:与PlayHub交互成功，返回onSuccess信息");
                        // The callback fires only after the token, username and pass code have
                        // been saved.
                        owner.owner.loginCallback.onSuccess(bundle);
                    }else if(state == 0){
                        owner.owner.loginCallback.onFailture(203, jsonObject.getString("message"));
                        FGwan.sendLog("登录回调监听：PlayHub服务器返回错误信息："+jsonObject.getString("message"));
                    }
                    // Any state value other than 1 or 0 ends here without a callback.
                    return;
                } catch (Exception ex) {
                    owner.owner.loginCallback.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理PlayHub交互得到信息出现异常："+ex.getMessage());
                }
                return;

            case -1:
                owner.owner.loginCallback.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟PlayHub服务器交互网络错误");
                return;

            default:
                owner.owner.loginCallback.onFailture(203, "登录失败，请稍后重试");
                return;
        }
    }
}
