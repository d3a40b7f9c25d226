/*
 * Interprets the login verification reply posted to this Handler and reports it to the login
 * listener reached through the holder's ucSdk. A what of -1 becomes a network failure, a what of 1
 * carries a JSON reply whose state field decides between success and a server message, and any
 * other what becomes a generic failure. On success the token, username and ZipCodec-encoded pass
 * code are stored through SdkUtils before onSuccess receives a Bundle of token, userid and
 * username.
 */
package com.melteren.multisdk.api.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

class LoginResultHandler extends Handler {

	final LoginCallbackHolder holder;

	LoginResultHandler(LoginCallbackHolder holder) {
		this.holder = holder;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:
			holder.ucSdk.loginListener.onFailture(203,
					"网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
			break;
		case 1:
			try {
				JSONObject obj = new JSONObject(msg.obj.toString());
				int state = obj.getInt("state");
				// A state other than 1 or 0 calls no listener method at all, so the caller gets no
				// result for that reply.
				if (state == 1) {
					JSONObject data = obj.getJSONObject("data");
					String token = data.getString("token");
					SdkUtils.setToken(holder.ucSdk.context, token);
					String userid = data.getString("userid");
					String username = data.getString("username");
					SdkUtils.setUsername(holder.ucSdk.context, username);
					String pass_code = data.getString("pass_code");
					SdkUtils.setPassword(holder.ucSdk.context, ZipCodec.encode(pass_code));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息");
					holder.ucSdk.loginListener.onSuccess(bundle);
				} else if (state == 0) {
					holder.ucSdk.loginListener.onFailture(203,
							obj.getString("message"));
					FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："
							+ obj.getString("message"));
				}
			} catch (Exception e) {
				holder.ucSdk.loginListener.onFailture(203,
						"登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："+e.getMessage());
			}
			break;
		default:
			holder.ucSdk.loginListener.onFailture(203,
					"登录失败，请稍后重试");
			break;
		}
	}

}
