// Stand-in for the Huawei ID SDK's service "hwIDOpenSDK" (an IHwIDOpenSDK), written for this project's tests and example.
package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

import java.util.HashMap;

import stubs.StandIns;

/**
 * login answers the login proxy's callback with {userName: StandIns.account(), accesstoken: StandIns.token()}, or with
 * null when no account is set.
 */
public class HwIDOpenSDKImpl implements IHwIDOpenSDK {
	private Activity activity;
	private String appId;
	private IHwIDCallBack callback;
	private Bundle extras;

	@Override
	public void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle extras) {
		this.activity = activity;
		this.appId = appId;
		this.callback = callback;
		this.extras = extras;
	}

	@Override
	public void login(Bundle extras) {
		final IHwIDCallBack answer = callback;
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				answer.onUserInfo(null);
			} else {
				HashMap<String, String> userInfo = new HashMap<String, String>();
				userInfo.put("userName", StandIns.account());
				userInfo.put("accesstoken", StandIns.token());
				answer.onUserInfo(userInfo);
			}
		});
	}

	@Override
	public void logout() {
	}
}
