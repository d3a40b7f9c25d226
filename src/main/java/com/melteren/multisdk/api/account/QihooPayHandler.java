/*
 * Handles the platform's order-creation reply for QihooChannel.pay. On state 1 it parses the data
 * field into a PayBean. Type 0 saves the returned refresh token and opens ContainerActivity
 * through Matrix with channel.payCallback, which reports to the channel's resultListener. Any
 * other type pays through _5Gwan and forwards that result to the listener captured at
 * construction.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONObject;

class QihooPayHandler extends Handler {
    final QihooChannel channel;
    /**
     * Captured per order, unlike channel.resultListener, so every error branch here reports to the
     * caller of this pay even if another call has started since.
     */
    private final ResultListener listener;
    private final Context context;
    /**
     * payObject and sid are used only on the _5Gwan path, which receives them together with the
     * order amount.
     */
    private final String payObject;
    private final String sid;

    QihooPayHandler(QihooChannel channel, ResultListener listener, Context context, String payObject, String sid) {
        this.channel = channel;
        this.listener = listener;
        this.context = context;
        this.payObject = payObject;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jo = new JSONObject(msg.obj.toString());
                    // State 0 forwards the server's message; any other state reports nothing.
                    int state = jo.getInt("state");
                    if (state == 1) {
                        String res = jo.getString("data");
                        Gson gson = new Gson();
                        PayBean data = gson.fromJson(res, PayBean.class);

                        // type 0 pays through the channel SDK, anything else through the platform's own payment
                        if (data.getType() == 0) {
                            // Overwrites the channel's stored refresh token with the one in the
                            // order reply, so the next pay sends this one.
                            channel.saveToken(context, data.getRefresh_token());
                            // screen_orientation follows getLandScape() == 1, and the third
                            // argument follows getIsFixed() == 1.
                            Intent i = channel.createPayIntent(data, channel.initBean.getLandScape() == 1,
                                    channel.initBean.getIsFixed() == 1);
                            // These extras go onto the same Intent that createPayIntent built,
                            // after its bundle extras.
                            i.putExtra("function_code", 2);
                            i.putExtra("login_bg_transparent", true);
                            // The SDK result arrives in payCallback, which reports through
                            // channel.resultListener. QihooChannel.pay set that to this same
                            // listener unless login or pay has been called again since.
                            Matrix.invokeActivity(context, i, channel.payCallback);
                        } else {
                            // The _5Gwan listener maps onFinish to onSuccess and passes failure
                            // codes and messages through unchanged.
                            new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getPassCode(context)).pay(data.getMoney(), payObject, sid, new com.cyberio.ResultListener() {
                                @Override
                                public void onFailture(int i, String s) {
                                    listener.onFailture(i, s);
                                }

                                @Override
                                public void onFinish(Bundle bundle) {
                                    listener.onSuccess(bundle);
                                }
                            });
                        }
                    } else if (state == 0) {
                        String merrage = jo.getString("message");
                        listener.onFailture(203, merrage);
                    }
                } catch (Exception e) {
                    // Parse errors, missing fields and exceptions thrown synchronously while
                    // starting either payment all report code 203 here.
                    listener.onFailture(203, "支付失败，请稍后重试");
                }

                break;
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");

                break;
            default:
                listener.onFailture(203, "支付失败，请稍后重试");
                break;
        }
    }
}
