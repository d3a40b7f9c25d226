/*
 * Handles the verify reply for the channel login. When state is 1 it stores the token, the
 * username and the ZipCodec-encoded pass code through SdkUtils, then reports token, userid and
 * username to the channel's loginListener. It stores no refresh token, and SanqiChannel.pay sends
 * none.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

class SanqiLoginHandler extends Handler {
    final SanqiLoginCallback parent;
    private final Context context;

    SanqiLoginHandler(SanqiLoginCallback parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so a Runnable callback or handleMessage still sees the message before
        // the switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            // A what of 1 carries the reply text in obj. A what of -1 reports a network error and
            // any other value a generic login failure, all with code 203.
            case 1:
                try {
                    JSONObject jo = new JSONObject(msg.obj.toString());
                    int state = jo.getInt("state");
                    // State 0 passes the server's message on; any other state produces no
                    // callback.
                    if (state == 1) {
                        JSONObject data = jo.getJSONObject("data");
                        String token = data.getString("token");
                        // The token is stored before the remaining fields are read, so a missing
                        // userid still leaves it saved while the listener gets the generic
                        // failure.
                        SdkUtils.setToken(context, token);
                        String userid = data.getString("userid");
                        String username = data.getString("username");
                        SdkUtils.setUsername(context, username);
                        String passcode = data.getString("pass_code");
                        SdkUtils.setPassword(context, ZipCodec.encode(passcode));
                        Bundle bd = new Bundle();
                        bd.putString("token", token);
                        bd.putString("userid", userid);
                        bd.putString("username", username);
                        parent.channel.loginListener.onSuccess(bd);
                    } else if (state == 0) {
                        String merrage = jo.getString("message");
                        parent.channel.loginListener.onFailture(203, merrage);
                    }
                } catch (Exception e) {
                    // Reached on parse errors, missing fields and a null obj.
                    parent.channel.loginListener.onFailture(203, "登录失败，请稍后重试");
                }

                break;
            case -1:
                parent.channel.loginListener.onFailture(203, "网络错误，请稍后重试");

                break;
            default:
                parent.channel.loginListener.onFailture(203, "登录失败，请稍后重试");
                break;
        }
    }
}
