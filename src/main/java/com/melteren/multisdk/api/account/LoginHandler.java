/*
 * Parses the verification server's JSON reply to a login and reports it to the ResultListener. A
 * message with what 1 carries the body in obj. On state 1, the token, username and encoded
 * pass_code are stored through SdkUtils, and token, userid and username are passed in a Bundle to
 * onSuccess. On state 0, the server message is forwarded. A network failure (what -1), any other
 * what value and any parse error all become code 203.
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

class LoginHandler extends Handler {
	private final ResultListener listener;
	private final Context context;
	LoginHandler(LoginCallback loginCallback,final ResultListener listener, Context context) {
		this.listener=listener;
		this.context=context;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (msg.obj!=null) {
			FGwan.sendLog("调用登录接口:从Acme得到信息");
		}
		switch (msg.what) {
		case 1:
			try {
				JSONObject jsonObject=new JSONObject(msg.obj.toString());
				int state=jsonObject.getInt("state");
				if (state==1) {
					JSONObject data=jsonObject.getJSONObject("data");
					String token=data.getString("token");
					// Token, username and encoded pass_code are saved before onSuccess is called;
					// userid is only passed in the Bundle and is not saved.
					SdkUtils.setToken(context, token);
					String userid=data.getString("userid");
					String username=data.getString("username");
					SdkUtils.setUsername(context, username);
					String pass_code=data.getString("pass_code");
					SdkUtils.setPassword(context, ZipCodec.encode(pass_code));
					Bundle bundle=new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					FGwan.sendLog("调用登录接口:与Acme交互成功，返回onSuccess信息");
					listener.onSuccess(bundle);
				}else if (state==0) {
					listener.onFailture(203, jsonObject.getString("message"));
					FGwan.sendLog("登录回调监听：Acme服务器返回错误信息："+jsonObject.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理Acme交互得到信息出现异常："+e.getMessage());
			}
			break;
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟Acme服务器交互网络错误");
			break;
		default:
			listener.onFailture(203, "登录失败，请稍后重试");
			break;
		}
	}
}
