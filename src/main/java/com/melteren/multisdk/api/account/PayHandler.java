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
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

import org.json.JSONObject;

class PayHandler extends Handler{
	private final ResultListener listener;
	private final Context context;
	private final String object;
	private final String sid;
	PayHandler(MelteRenSdk this_, ResultListener listener,Context context,String object,String sid) {
		this.listener=listener;
		this.context=context;
		this.object=object;
		this.sid=sid;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				JSONObject jObject=new JSONObject(msg.obj.toString());
				int state=jObject.getInt("state");
				if (state==1) {
					String data=jObject.getString("data");
					Gson gson=new Gson();
					PayBean payBean=gson.fromJson(data,PayBean.class);
					if (payBean.getType()==0) {//渠道支付
						Order order=new Order(payBean.getProductName(), payBean.getProductName(), payBean.getMoney()*10, payBean.getChange_id());
						GfanPay.getInstance(context).pay(order, new GfanPayCallback() {
							
							@Override
							public void onSuccess(User user, Order paidOrder) {
								listener.onSuccess(new Bundle());
							}
							
							@Override
							public void onError(User user) {
								listener.onFailture(203, "支付失败，请稍后重试");
							}
						});
					}else {//平台支付
						_5Gwan _5Gwan=new _5Gwan(context, SdkUtils.getAppId(context),SdkUtils.getPassCode(context));
						_5Gwan.pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener() {
							
							@Override
							public void onFinish(Bundle data) {
								listener.onSuccess(data);
							}
							
							@Override
							public void onFailture(int stateCode, String msg) {
								listener.onFailture(stateCode, msg);
							}
						});
					}
				}else if (state==0){
					listener.onFailture(203, jObject.getString("message"));
				}
			} catch (Exception e) {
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
