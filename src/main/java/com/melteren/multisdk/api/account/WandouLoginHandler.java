/*
 * Receives the Wandou user from WandouSdk's login callback and forwards it to the verify endpoint.
 * A what of 0 carries a User whose uid, nick and token are sent with the owner's app id, device id
 * and ad key. The reply goes to WandouLoginResultHandler, and any other what is ignored.
 */
package com.melteren.multisdk.api.account;

import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.wandoujia.sdk.plugin.paydef.User;

class WandouLoginHandler extends Handler {
	
	final WandouSdk owner;

	WandouLoginHandler(WandouSdk owner) {
		this.owner = owner;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			User user = (User)msg.obj;
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(owner.context));
			params.put("device_id", SdkUtils.getDeviceId(owner.context));
			params.put("ad_key", SdkUtils.getAdkey(owner.context));
			params.put("uid", user.getUid() + "");
			params.put("nick", user.getNick());
			params.put("token", user.getToken());
			FGwan.sendLog("调用登录接口:提交登录信息到GameHub");
			HttpClient.post("https://app.sdkhost.example:9000/sdk/user/verify.php", params,
					new WandouLoginResultHandler(this));
			break;
		default:
			break;
		}
	}
}
