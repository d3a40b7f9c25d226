/*
 * Handles the platform's order-creation reply for SanqiChannel.pay. On state 1 it parses data into
 * a PayBean with Gson. Type 0 starts an SDK recharge through _37WanPayManager, whose result comes
 * back through channel.rechargeCallback. Any other type pays through _5Gwan and forwards its
 * result to the listener captured here. Errors raised before either payment starts, and state 0
 * messages, also go to that captured listener.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.sanqi.android.sdk.ui._37WanPayManager;

import org.json.JSONObject;

class SanqiPayHandler extends Handler {
    final SanqiChannel channel;
    /**
     * Captured per order. The SDK recharge path reports instead through channel.payListener, which
     * SanqiChannel.pay set to this same listener unless pay has been called again since.
     */
    private final ResultListener listener;
    private final Context context;
    private final String payObject;
    private final String sid;

    SanqiPayHandler(SanqiChannel channel, ResultListener listener, Context context, String payObject, String sid) {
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
                    int state = jo.getInt("state");
                    if (state == 1) {
                        String res = jo.getString("data");
                        Gson gson = new Gson();
                        PayBean data = gson.fromJson(res, PayBean.class);
                        // type 0 pays through the channel SDK, anything else through the platform's own payment
                        if (data.getType()==0) {
                            // no fixed amount: free recharge, otherwise a fixed-quota recharge
                            if (data.getMoney()==0) {
                                // Both recharge calls pass the server id, an empty string and the
                                // order id from getChange_id, and both need the context to be an
                                // Activity for the cast.
                                _37WanPayManager
                                        .getInstance()
                                        .recharge((Activity) context,
                                                data.getServerId(), "",
                                                data.getChange_id(),
                                                data.getObject(), channel.rechargeCallback);
                            } else {
                                // getChange_id is passed twice here. The money is converted to a
                                // string and parsed as a float, so a money of 6 becomes 6.0f.
                                _37WanPayManager
                                        .getInstance()
                                        .rechargeByQuota((Activity) context,
                                                data.getServerId(), "",
                                                data.getChange_id(),
                                                data.getChange_id(), Float.parseFloat(data.getMoney() + ""),
                                                channel.rechargeCallback);
                            }
                        }else{
                            // sid and payObject are the game id and order object the caller passed
                            // to pay, not fields of the PayBean.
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
                        // State 0 forwards the server's message; any other state reports nothing.
                        String merrage = jo.getString("message");
                        listener.onFailture(203, merrage);
                    }
                } catch (Exception e) {
                    // Also reached when the context is not an Activity, because the
                    // ClassCastException from either recharge call is caught here.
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
