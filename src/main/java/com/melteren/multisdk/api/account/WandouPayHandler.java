/*
 * Completes a Wandou payment from the order-creation reply. Type 0 orders open WdjActivity with
 * the whole reply JSON. Other types go through _5Gwan.pay, using the object and sid captured at
 * construction. Unlike the Vivo handler, every failure decided here reports code -1.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.WdjActivity;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class WandouPayHandler extends Handler {

	private final Context context;

	private final String object;

	private final String sid;
	
	private final ResultListener listener;
	
	final WandouSdk owner;

	WandouPayHandler(WandouSdk owner, ResultListener listener,
			Context context, String object, String sid) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
		this.object = object;
		this.sid = sid;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:
			listener.onFailture(-1, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject obj = new JSONObject(msg.obj.toString());
				int state = obj.getInt("state");
				// A state other than 1 or 0 produces no callback.
				if (state == 1) {
					String data = obj.getString("data");
					PayBean bean = new Gson().fromJson(data, PayBean.class);
					int type = bean.getType();
					if (type == 0) {
						Intent intent = new Intent(context,WdjActivity.class);
						// The raw reply string is handed over, not the parsed data, so WdjActivity
						// receives the state field and the data together.
						intent.putExtra("json",msg.obj.toString());
						context.startActivity(intent);
					}
					else{
						_5Gwan gwan = new _5Gwan(context,
								SdkUtils.getAppid(context),
								SdkUtils.getAppkey(context));
						// The adapter forwards _5Gwan's onFinish Bundle to onSuccess and passes
						// its failures through unchanged. Codes on this path therefore come from
						// _5Gwan rather than -1.
						gwan.pay(bean.getMoney(), object, sid,
								new com.cyberio.ResultListener() {

									private final ResultListener listener;

									{
										this.listener = WandouPayHandler.this.listener;
									}

									@Override
									public void onFailture(int code, String msg) {
										listener.onFailture(code, msg);
									}

									@Override
									public void onFinish(Bundle result) {
										listener.onSuccess(result);
									}
								});
					}
				} else if (state == 0) {
					listener.onFailture(-1, obj.getString("message"));
				}
			} catch (Exception e) {
				// Malformed JSON, a missing field and a Gson parse failure all end here as one
				// generic failure.
				listener.onFailture(-1, "支付失败，请稍后重试");
			}
			break;
		default:
			listener.onFailture(-1, "支付失败，请稍后重试");
			break;
		}
	}

}
