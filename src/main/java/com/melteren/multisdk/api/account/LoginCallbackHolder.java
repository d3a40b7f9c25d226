/*
 * Reacts to the UC login result. On status 0 it shows the floating button, then posts the app id,
 * device id, ad key and UC session id to the server's verify endpoint, and hands the reply to a
 * LoginResultHandler built from this holder. UcSdk creates one holder and passes it to every UC
 * login call.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;

class LoginCallbackHolder implements UCCallbackListener<String> {
    final UcSdk ucSdk;

    LoginCallbackHolder(UcSdk ucSdk) {
        this.ucSdk = ucSdk;
    }

    @Override
    public void callback(int statuscode, String info) {
        onLoginResult(statuscode, info);
    }

    /**
     * Only status 0 does anything; every other code returns here without calling any listener.
     */
    private void onLoginResult(int statusCode, String msg) {
        switch (statusCode) {
            case 0:
                // UC登录成功后显示悬浮按钮，并到服务端校验登录
                this.ucSdk.createFloatButton((Activity) this.ucSdk.context);
                RequestParams params = new RequestParams();
                params.put("app_id", SdkUtils.getAppid(this.ucSdk.context));
                params.put("device_id", SdkUtils.getDeviceId(this.ucSdk.context));
                params.put("ad_key", SdkUtils.getAdkey(this.ucSdk.context));
                params.put("sid", UCGameSDK.defaultSDK().getSid());
                FGwan.sendLog("调用登录接口:提交登录信息到PlayHub");
                HttpClient.post("https://app.playhub.example:9000/sdk/user/verify.php", params, new LoginResultHandler(this));
            default:
                return;
        }
    }
}
