/*
 * Handles the message that reports the outcome of a login request. A what of 1 carries a JSON
 * reply whose state field picks success or failure, -1 means a network error, and any other value
 * is a generic failure. On success the token, the username and an encoded pass code are stored
 * through SdkUtils, then token, userid and username reach the listener in a Bundle, while every
 * failure reports code 203.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

class HuaweiLoginResultHandler extends Handler {

	private final ResultListener listener;
	private final Context context;
	final HuaweiLoginCallback owner;
	
	HuaweiLoginResultHandler(HuaweiLoginCallback owner, ResultListener listener, Context mContext) {
		this.owner = owner;
		this.listener = listener;
		this.context = mContext;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so any message callback or handleMessage override finishes
		// before the switch below.
		super.dispatchMessage(msg);
		
		// The raw server response carries the token and pass code, so only the message type is logged
		if (msg.obj != null)
			FGwan.sendLog("调用登录接口:从5Gwan得到信息:" + msg.what);
		
		switch (msg.what) {
		case 1:
			try {
				// A null obj throws here and is caught, ending in the generic failure.
				JSONObject jo = new JSONObject(msg.obj.toString());
				int state = jo.getInt("state");
				if (state == 1) {
					JSONObject data = jo.getJSONObject("data");
					String token = data.getString("token");
					SdkUtils.setToken(context, token);
					String userId = data.getString("userid");
					String username = data.getString("username");
					SdkUtils.setUsername(context, username);
					String passcode = data.getString("pass_code");
					SdkUtils.setPassword(context, ZipCodec.encode(passcode));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userId);
					bundle.putString("username", username);
					FGwan.sendLog("调用登录接口:与5Gwan交互成功，返回onSuccess信息:" + "userid=" + userId + ", username=" + username);
					listener.onSuccess(bundle);
				} else if (state == 0) {
					// A state other than 1 or 0 matches neither branch, so the listener is not
					// called at all.
					listener.onFailture(203, jo.getString("message"));
					FGwan.sendLog("登录回调监听：5Gwan服务器返回错误信息：" + jo.getString("message"));
				}
			} catch (Exception e) {
				// Missing keys, bad JSON and exceptions thrown from onSuccess all land here, so a
				// listener may see a failure after its success call.
				listener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理5Gwan交互得到信息出现异常：" + e.getMessage());
			}
			break;
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟5Gwan服务器交互网络错误");
			break;
		default:
			listener.onFailture(203, "登录失败，请稍后重试");
			break;
		}
		
	}
}
