/*
 * Receives the channel SDK's login outcome. A failure or a back press reports code 203 with the
 * SDK's message to the channel's loginListener. A success posts the session id and login time,
 * with app, device and ad-key identifiers, to the platform's verify endpoint and hands the reply
 * to SanqiLoginHandler.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;

import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;

class SanqiLoginCallback implements LoginCallBack {
    final SanqiChannel channel;
    /**
     * The context from SanqiChannel's constructor. It supplies the identifiers for the verify
     * request and is handed to SanqiLoginHandler for storing the result.
     */
    private final Context context;

    SanqiLoginCallback(SanqiChannel channel, Context context) {
        this.channel = channel;
        this.context = context;
    }

    @Override
    public void loginFaile(String s) {
        channel.loginListener.onFailture(203, s);
    }

    @Override
    public void loginSuccess(UserAccount userAccount) {
        // verify the channel session with the platform server
        RequestParams rp = new RequestParams();
        rp.put("app_id", SdkUtils.getAppid(context));
        rp.put("device_id", SdkUtils.getDeviceId(context));
        rp.put("ad_key", SdkUtils.getAdkey(context));
        rp.put("sessionid", userAccount.getSession());
       // The UserAccount's unix time is sent as a decimal string.
       rp.put("time", userAccount.getUnixTime() + "");
        HttpClient.post("https://app.sdkhub.example:9000/sdk/user/verify.php", rp, new SanqiLoginHandler(this, context));
    }


    @Override
    public void backKey(String s) {
        channel.loginListener.onFailture(203, s);
    }


}
