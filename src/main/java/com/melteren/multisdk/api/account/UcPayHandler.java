/*
 * Turns the reply to UcSdk.pay's order-creation request into a payment. The HTTP layer delivers a
 * Message whose what is -1 for a network error, or 1 with the JSON reply in obj. On state 1 the
 * PayBean type picks the route: type 0 opens UC's own pay screen, and any other type uses the
 * _5Gwan pay call. Both routes forward their result to the stored ResultListener. Failures raised
 * here use code 203, with the server's message when state is 0.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class UcPayHandler extends Handler {
    private final ResultListener resultListener;
    private final Context context;
    private final String object;
    private final String sid;
    final UcSdk ucSdk;

    UcPayHandler(UcSdk ucSdk, ResultListener resultListener, Context context, String object, String sid) {
        this.ucSdk = ucSdk;
        this.resultListener = resultListener;
        this.context = context;
        this.object = object;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so a callback or handleMessage set on this Handler still runs before
        // the result is mapped.
        super.dispatchMessage(msg);
        // obj is logged only when present; a what of 1 with a null obj fails in the parse below
        // and becomes a generic failure.
        if (msg.obj != null) {
            FGwan.sendLog("支付得到参数：" + msg.obj.toString());
        }
        switch (msg.what) {
            default:
                this.resultListener.onFailture(203, "支付失败，请稍后重试");
                break;
            case -1:
                this.resultListener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    int state = object.getInt("state");
                    if (state == 1) {
                        PayBean bean = new Gson().fromJson(object.getString("data"), PayBean.class);
                        // 类型为0时走UC支付，否则走自有支付
                        if (bean.getType() == 0) {
                            // The order's change_id is passed as UC's custom info; a serverId that
                            // is not an integer throws here and is reported by the outer catch.
                            PaymentInfo paymentInfo = new PaymentInfo();
                            paymentInfo.setCustomInfo(bean.getChange_id());
                            paymentInfo.setServerId(Integer.parseInt(bean.getServerId()));
                            paymentInfo.setAmount(bean.getMoney());
                            try {
                                FGwan.sendLog("启动UC支付");
                                UCGameSDK.defaultSDK().pay(this.context, paymentInfo, new UCCallbackListener<OrderInfo>() {
                                	
                                    // Set in the instance initializer below from the enclosing
                                    // handler's resultListener, so the UC callback reports to the
                                    // same listener as the rest of this class.
                                    private final ResultListener listener;
                                    
									@Override
                                    public void callback(int statuscode, OrderInfo info) {
                                        onPayResult(statuscode, info);
                                    }

                                    private void onPayResult(int statusCode, OrderInfo orderInfo) {
                                        // The status codes are checked one by one. -10 (not
                                        // initialized) and -500 (cancelled) fail with their own
                                        // text. 0 succeeds with an empty Bundle only when
                                        // orderInfo is non-null. Any other code calls nothing.
                                        if (statusCode == -10) {
                                            FGwan.sendLog("UC支付:没有初始化");
                                            this.listener.onFailture(203, "充值失败，没有初始化，请重新登录再支付");
                                        }
                                        if (statusCode == 0) {
                                            if (orderInfo != null) {
                                                this.listener.onSuccess(new Bundle());
                                            } else {
                                                this.listener.onFailture(203, "充值失败，请稍后重试");
                                            }
                                        }
                                        if (statusCode == -500) {
                                            this.listener.onFailture(203, "取消充值");
                                        }
                                    }

                                    {
                                        this.listener = resultListener;
                                    }
                                });
                                // Returning here keeps type 0 from also reaching the _5Gwan
                                // payment below.
                                return;
                            } catch (UCCallbackListenerNullException e) {
                                this.resultListener.onFailture(203, "充值失败");
                                FGwan.sendLog("UC支付异常：" + e.getMessage());
                                return;
                            }
                        }
                        // Reached only for a non-zero type, since the type 0 branch always
                        // returns.
                        _5Gwan gwan = new _5Gwan(this.context, SdkUtils.getAppid(this.context), SdkUtils.getAppkey(this.context));
                        // Final local copy for the anonymous listener; it shadows the field with
                        // the same value.
                        final ResultListener resultListener = this.resultListener;
                        gwan.pay(bean.getMoney(), this.object, this.sid, new com.cyberio.ResultListener() {
                            @Override
                            public void onFinish(Bundle values) {
                                resultListener.onSuccess(values);
                            }

                            @Override
                            public void onFailture(int status, String msg) {
                                resultListener.onFailture(status, msg);
                            }
                        });
                        return;
                    } else if (state == 0) {
                        this.resultListener.onFailture(203, object.getString("message"));
                        return;
                    } else {
                        // A state other than 0 or 1 ends here without calling the listener.
                        return;
                    }
                } catch (Exception e2) {
                    this.resultListener.onFailture(203, "支付失败，请稍后重试");
                    return;
                }
        }
    }
}
