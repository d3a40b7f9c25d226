package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class PayOrderHandler extends Handler {
    final MelteRenSdk3 outer;
    private final ResultListener listener;
    private final Context context;
    private final String extra;
    private final String serverId;

    PayOrderHandler(MelteRenSdk3 melteRenSdk3, ResultListener resultListener, Context context1, String extra, String serverId) {
        outer = melteRenSdk3;
        listener = resultListener;
        context = context1;
        this.extra = extra;
        this.serverId = serverId;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        switch (message.what) {
            default:
                listener.onFailture(203, "支付失败，请稍后重试");
                return;

            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                return;

            case 1:
                try {
                    FGwan.sendLog("得到数据：" + message.obj.toString());
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        String str = jsonObject.getString("data");
                        PayBean payBean = new Gson().fromJson(str, PayBean.class);
                        if (payBean.getType() != 0) {
                            _5Gwan gwan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            gwan.pay(payBean.getMoney(), extra, serverId, new com.cyberio.ResultListener() {
                                @Override
                                public void onFailture(int code, String message) {
                                    listener.onFailture(code, message);
                                }

                                @Override
                                public void onFinish(Bundle bundle) {
                                    listener.onSuccess(bundle);
                                }
                            });
                        }
                        return;
                    }
                    if (state == 0) {
                        listener.onFailture(203, jsonObject.getString("message"));
                        return;
                    }
                } catch (Exception ex) {
                    listener.onFailture(203, "支付失败，请稍后重试");
                }

        }
    }
}
