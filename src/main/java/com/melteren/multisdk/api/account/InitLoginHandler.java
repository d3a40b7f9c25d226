/*
 * Runs the login step 600 ms after login is called. It first finishes a pending logout. It then
 * logs in directly if an earlier init succeeded, or starts init and lets InitCompleteCallback log
 * in.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

class InitLoginHandler extends Handler {

	final NdSdkAdapter adapter;

	InitLoginHandler(NdSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void dispatchMessage(Message msg) {

		super.dispatchMessage(msg);

		// loggingOut is set by logout and is only cleared here, so the platform logout happens
		// just before the next login.
		if (adapter.loggingOut)
			NdCommplatform.getInstance().ndLogout(1, adapter.context);

		adapter.loggingOut = false;

		NdCommplatform.getInstance().ndSetScreenOrientation(4);

		InitCompleteCallback initCallback = new InitCompleteCallback(this);

		// Both static flags set means init already succeeded in this process, so only the login
		// page is needed.
		if (NdSdkAdapter.initialized && NdSdkAdapter.initSucceeded) {
			FGwan.sendLog("进行过初始化，且初始化成功，则登陆");
			NdCommplatform.getInstance().ndLoginEx(adapter.context,
					new NdMiscCallbackListener.OnLoginProcessListener() {
						@Override
						public void finishLoginProcess(int code) {
							adapter.onLoginResult(adapter.loginListener, code);
						}
					});

		} else if (!NdSdkAdapter.initialized) {
			FGwan.sendLog("没有进行过初始化，则初始化");
			NdSdkAdapter.initialized = true;
			NdCommplatform.getInstance().ndInit((Activity) adapter.context,
					NdSdkAdapter.appInfo, initCallback);

		} else {
			// Reached when initialized is set but initSucceeded is not, which means an ndInit
			// result is still pending, because a failed init resets initialized.
			FGwan.sendLog("什么都不干");
		}
	}
}
