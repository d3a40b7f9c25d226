/*
 * Receives the channel SDK's login result and pulls the authorization code out of it. It then
 * posts that code, with app, device and ad-key identifiers, to the platform's verify endpoint and
 * hands the reply to QihooLoginHandler.
 */
package com.melteren.multisdk.api.account;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.qihoopay.sdk.protocols.IDispatcherCallback;

class QihooLoginCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooLoginCallback(QihooChannel channel) {
        this.channel = channel;
    }

    public void onFinished(final String data) {
        // A null result is reported as a cancel with code -1, and only if a listener is set.
        if (data == null) {
            if (channel.resultListener != null)
                channel.resultListener.onFailture(-1, "Cancel login");
            return;
        }
        String code = channel.parseLoginCode(data);
        // parseLoginCode returns "" for every failure, so only a real code goes on to the server.
        // Anything else reports code 203 at once.
        if (code != null && !"".equals(code)) {
            // exchange the authorization code for a platform account
            RequestParams rp = new RequestParams();
            rp.put("app_id", SdkUtils.getAppid(channel.context));
            rp.put("device_id", SdkUtils.getDeviceId(channel.context));
            rp.put("ad_key", SdkUtils.getAdkey(channel.context));
            rp.put("code", code);
            HttpClient.post("https://app.sdkhub.example:9000/sdk/user/verify.php", rp, new QihooLoginHandler(this));
        } else {
            channel.resultListener.onFailture(203, "登录失败，请稍后再试");
        }
    }
}
