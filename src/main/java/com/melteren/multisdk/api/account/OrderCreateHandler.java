/*
 * Turns the reply to an order-creation request into a ResultListener call. The HTTP layer delivers
 * a Message whose what is -1 for a network error, or 1 with the response text in obj. The JSON's
 * state and data then decide whether payment goes on through the _5Gwan pay call with the stored
 * object and sid, or ends in a failure. Every failure this class reports itself uses code 203.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class OrderCreateHandler extends Handler {
    private final ResultListener listener;
    private final Context context;
    private final String object;
    private final String sid;
    final TencentSdk sdk;

    OrderCreateHandler(TencentSdk sdk, ResultListener listener, Context context, String object, String sid) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.object = object;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so any callback or handleMessage set on this Handler still runs before
        // the result is mapped.
        super.dispatchMessage(msg);
        switch (msg.what) {
            default:
                this.listener.onFailture(203, "支付失败，请稍后重试");
                break;
            case -1:
                this.listener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try {
                    // This local object shadows the field; the field is reached as this.object
                    // when paying.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    int state = object.getInt("state");
                    if (1 == state) {
                        PayBean bean = new Gson().fromJson(object.getString("data"), PayBean.class);
                        // A non-zero type goes on to payment; type 0 is reported as a failure
                        // below.
                        if (0 != bean.getType()) {
                            // The pay outcome is forwarded unchanged, so its status codes reach
                            // the caller as they are.
                            new _5Gwan(this.context, SdkUtils.getAppid(this.context), SdkUtils.getAppkey(this.context)).pay(bean.getMoney(), this.object, this.sid, new com.cyberio.ResultListener() {
                                
                                @Override
                                public void onFinish(Bundle values)
                                {
                                    listener.onSuccess(values);
                                }
                                
                                @Override
                                public void onFailture(int status, String msg)
                                {
                                    listener.onFailture(status, msg);
                                }
                            });
                            return;
                        } else {
                            this.listener.onFailture(203, "支付失败，请稍后重试");
                            return;
                        }
                    } else if (state == 0) {
                        this.listener.onFailture(203, object.getString("message"));
                        return;
                    } else {
                        // A state other than 0 or 1 ends here without calling the listener.
                        return;
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key or a null obj all land here as a generic
                    // failure.
                    this.listener.onFailture(203, "支付失败，请稍后重试");
                    return;
                }
        }
    }
}
