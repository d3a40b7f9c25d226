/*
 * Turns the order server's reply, delivered as a Handler message, into a payment attempt or a
 * failure on the caller's ResultListener. After the normal Handler dispatch, the Duoku branch runs
 * when duokuSdk is set and the Yingyonghui branch otherwise. In both branches, what -1 is a
 * network error, 1 means a reply to parse, and anything else is a generic 203 failure. On state 1
 * the reply's data becomes a PayBean whose type chooses how payment proceeds.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Answers the order reply for YingyonghuiSdk (platform pay only) or DuokuSdk (Duoku pay or
 * platform pay); the fields of the other owner stay null.
 */
class PayOrderHandler extends Handler {
    /**
     * Each constructor fills its own owner and order strings and leaves the other set null;
     * dispatchMessage tests duokuSdk to tell them apart.
     */
    final YingyonghuiSdk outer;
    final DuokuSdk duokuSdk;
    private final ResultListener listener;
    private final Context context;
    /**
     * extra and serverId serve only the Yingyonghui path and go straight into _5Gwan.pay.
     */
    private final String extra;
    private final String serverId;
    /**
     * object and sid are the Duoku path's equivalents, used only when the PayBean type is not 0.
     */
    private final String object;
    private final String sid;

    PayOrderHandler(YingyonghuiSdk yingyonghuiSdk, ResultListener resultListener, Context context, String extra, String serverId) {
        outer = yingyonghuiSdk;
        listener = resultListener;
        this.context = context;
        this.extra = extra;
        this.serverId = serverId;
        duokuSdk = null;
        object = null;
        sid = null;
    }

	PayOrderHandler(DuokuSdk duokuSdk, ResultListener listener, Context context, String object, String sid) {
		this.duokuSdk = duokuSdk;
		this.listener = listener;
		this.context = context;
		this.object = object;
		this.sid = sid;
		this.outer = null;
		this.extra = null;
		this.serverId = null;
	}

    @Override
    public void dispatchMessage(Message message) {
        // The base dispatch runs first, so a posted callback or Handler.Callback still sees the
        // message before the reply is interpreted.
        super.dispatchMessage(message);
        if (duokuSdk != null) {
            dispatchDuoku(message);
        } else {
            dispatchYingyonghui(message);
        }
    }

    private void dispatchYingyonghui(Message message) {
        switch (message.what) {
            default:
                listener.onFailture(203, "支付失败，请稍后重试");
                return;

            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                return;

            case 1:
                // A null obj, missing keys or malformed JSON all throw inside this try and end as
                // the generic 203 failure.
                try {
                    FGwan.sendLog("得到数据：" + message.obj.toString());
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        String str = jsonObject.getString("data");
                        PayBean payBean = new Gson().fromJson(str, PayBean.class);
                        // Here a non-zero type pays through _5Gwan with the app key, and type 0 is
                        // rejected; on the Duoku path, type 0 opens the Duoku pay center instead.
                        if (payBean.getType() != 0) {
                            _5Gwan gwan = new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getAppkey(context));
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
                        } else {
                            listener.onFailture(203, "支付失败，请稍后重试");
                        }
                        return;
                    }
                    if (state == 0) {
                        // On state 0 the server's own message becomes the failure text passed to
                        // the caller.
                        listener.onFailture(203, jsonObject.getString("message"));
                        return;
                    }
                } catch (Exception ex) {
                    listener.onFailture(203, "支付失败，请稍后重试");
                }

        }
    }

	private void dispatchDuoku(Message msg) {
		// The reply is logged in ZipCodec-encoded form, and only when obj is non-null.
		if (msg.obj!=null) {
			FGwan.sendLog("调用支付接口:得到支付信息:"+ZipCodec.encode(msg.obj.toString()));
		}
		
		switch (msg.what) {
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		default:
			listener.onFailture(203,"支付失败，请稍后重试");
			break;
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					String message = json.getString("data");
					
					PayBean payBean = new Gson().fromJson(message, PayBean.class);
					
					// Example: a reply with state 1 and data of type 0 opens DKPaycenterActivity
					// here, while the same reply on the Yingyonghui path fails with 203.
					if (payBean.getType()==0) {
						Bundle bundle  = new Bundle();
						bundle.putInt("function_code", 2001);
						// Every cp_ value is a string, so money and rate are turned into text by
						// concatenation, and the server's change_id is sent as the Duoku order id.
						bundle.putString("cp_amount", payBean.getMoney()+"");
						bundle.putString("cp_exchange_ratio", payBean.getRate()+"");
						bundle.putString("cp_order_id", payBean.getChange_id());
						bundle.putString("cp_pay_desc", payBean.getProductDescription());
						bundle.putString("cp_gamebi_name",payBean.getProductName());
						Intent intent = new Intent(context, DKPaycenterActivity.class);
						intent.putExtras(bundle);
						// The pay center's outcome goes to a DuokuRechargeCallback built from this
						// handler and the listener.
						DkPlatform.invokeActivity(context, intent,new DuokuRechargeCallback(this, listener));
					}else {
						// This path builds _5Gwan with getPassCode, where the Yingyonghui path
						// uses getAppkey.
						new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getPassCode(context)).pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener() {
							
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
				}else if(state==0){
					listener.onFailture(203, json.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
				
			}
			break;

		}
	}
}
