/*
 * Turns a finished first-stage login into a server verification: the returned token, user id and
 * username, plus app, device and ad identifiers, are posted, and a LoginVerifyHandler holding the
 * caller's listener handles the reply.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.ResultListener;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;

 class LoginVerifyListener implements ResultListener {

	private final com.melteren.multisdk.api.ResultListener listener;
	private final Context context;
	
	
	LoginVerifyListener(Context c, com.melteren.multisdk.api.ResultListener listener) {
		this.context=c;
		this.listener = listener;
	}

	@Override
	public void onFinish(Bundle data) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id",SdkUtils.getAppid(context));
		requestParams.put("device_id",SdkUtils.getDeviceId(context));
		requestParams.put("ad_key",SdkUtils.getAdkey(context));
		// Bundle.getString yields null for a missing key, so absent fields are put as null.
		requestParams.put("token",data.getString("token"));
		requestParams.put("userid",data.getString("userid"));
		requestParams.put("username",data.getString("username"));
		HttpClient.post("https://app.sdkhost.example:9000/sdk/user/verify.php", requestParams, new LoginVerifyHandler(listener,context));

	}

	@Override
	public void onFailture(int code, String message) {
		// Failures skip verification and reach the caller unchanged.
		this.listener.onFailture(code, message);
	}

}
