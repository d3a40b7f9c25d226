/*
 * Turns the JSON text the Duoku platform passes to a recharge callback into a call on the game's
 * ResultListener. A state_code of 0 reports success with an empty Bundle, and -1 reports a cancel
 * as code 203 with the platform's message.
 */
package com.melteren.multisdk.api.account;

import android.os.Bundle;

import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

class DuokuRechargeCallback extends IDKSDKCallBack {
	final PayOrderHandler handler;
	private final ResultListener listener;

	DuokuRechargeCallback(PayOrderHandler handler, ResultListener listener) {
		this.handler = handler;
		this.listener = listener;
	}

	public void onResponse(String response) {
		try {
			FGwan.sendLog("多酷充值信息："+response);
			
			JSONObject jo = new JSONObject(response);
			int state_code = jo.getInt("state_code");
			// message is read before the branch, so a response without it fails with JSONException
			// even when state_code is 0.
			String message = jo.getString("message");
			if (state_code == 0) {
				//充值成功
				listener.onSuccess(new Bundle());
				FGwan.sendLog("用户完成充值，返回成功回调");
			} else if (state_code == -1) {
				//用户取消充值
				listener.onFailture(203, message);
				FGwan.sendLog("用户取消充值:"+message);
			}
		} catch (Exception e) {
			FGwan.sendLog("用户充值异常:"+e.getMessage());
			listener.onFailture(203, "支付失败，请稍后重试");
			e.printStackTrace();
		}
	}
}
