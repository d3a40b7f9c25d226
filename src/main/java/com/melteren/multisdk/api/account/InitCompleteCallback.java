/*
 * Receives the platform init result and carries on the login that InitLoginHandler started.
 */
package com.melteren.multisdk.api.account;

import com.cyberio.FGwan;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;

class InitCompleteCallback extends OnInitCompleteListener {

	final InitLoginHandler owner;

	InitCompleteCallback(InitLoginHandler owner) {
		this.owner = owner;
	}

	@Override
	protected void onComplete(int initResult) {
		switch (initResult) {
		// Result 0 sets the static success flag so later logins skip init, then logs in and routes
		// the login code to onLoginResult.
		case 0:

			NdSdkAdapter.initSucceeded = true;
			NdCommplatform.getInstance().ndLogin(owner.adapter.context,
					new NdMiscCallbackListener.OnLoginProcessListener() {
						@Override
						public void finishLoginProcess(int code) {
							owner.adapter.onLoginResult(
									owner.adapter.loginListener, code);
						}
					});

			break;

		// Reports 205 to the login listener, then ends the process.
		case 1:// 取消更新

			owner.adapter.loginListener.onFailture(205,
					"取消登录");
			FGwan.sendLog("取消更新:强行关闭游戏");
			System.exit(0);
			break;

		// Clearing initialized makes the next login message retry ndInit rather than doing
		// nothing.
		default:
			NdSdkAdapter.initialized = false;
			owner.adapter.loginListener.onFailture(201, "登录失败，请稍后重试");
		}
	}

}
