/*
 * Completes a Vivo payment from the order-creation reply. The reply's data string is parsed with
 * Gson into a PayBean. Type 0 launches VivoActivity with type 1 and a Bundle of the order fields.
 * Any other type calls _5Gwan.pay with the money, and with the object and sid kept from
 * construction. Every failure decided here reaches the given listener with code 203.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.VivoActivity;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class VivoPayHandler extends Handler {

	private final Context context;

	/**
	 * object and sid are passed unchanged to _5Gwan.pay and play no part on the type 0 path.
	 */
	private final String object;

	private final String sid;

	private final ResultListener listener;

	final VivoSdk owner;

	VivoPayHandler(VivoSdk owner, ResultListener listener, Context context,
			String object, String sid) {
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
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject obj = new JSONObject(msg.obj.toString());
				int state = obj.getInt("state");
				if (state == 1) {
					String data = obj.getString("data");
					PayBean bean = new Gson().fromJson(data, PayBean.class);
					if (bean.getType() == 0) {
						Bundle bundle = new Bundle();
						// The amount is sent as text, so a money of 30 arrives in the Bundle as
						// the string "30".
						bundle.putString("money", bean.getMoney() + "");
						bundle.putString("signature", bean.getSignature());
						bundle.putString("productName", bean.getProductName());
						bundle.putString("productDescription", bean.getProductDescription());
						bundle.putString("transNo", bean.getTransNo());
						Intent intent = new Intent(context, VivoActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("bundle", bundle);
						context.startActivity(intent);
					} else {

						_5Gwan gwan = new _5Gwan(context,
								SdkUtils.getAppid(context),
								SdkUtils.getAppkey(context));
						// The anonymous listener adapts _5Gwan's callback: onFinish maps to
						// onSuccess with the same Bundle, and onFailture passes _5Gwan's own code
						// and message through, so those codes need not be 203.
						gwan.pay(bean.getMoney(), object, sid,
								new com.cyberio.ResultListener() {

									private final ResultListener listener;

									{
										this.listener = VivoPayHandler.this.listener;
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
					listener.onFailture(203,
							obj.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}

}
