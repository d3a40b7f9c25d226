// Stand-in for the 37wan SDK class com.sanqi.android.sdk.ui._37WanPayManager, written for this project's tests and example.
package com.sanqi.android.sdk.ui;

import android.app.Activity;

import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;

import stubs.StandIns;

/**
 * init answers initSuccess; login answers loginSuccess (session = StandIns.token(), the time now), or backKey when no
 * account is set; exitSDK answers the logout callback set; a recharge answers rechargeFaile unless StandIns.paid().
 */
public class _37WanPayManager {
	private static final _37WanPayManager INSTANCE = new _37WanPayManager();
	private String appKey;
	private boolean landscape;
	private int orientation;
	private LogoutCallBack logoutCallBack;

	public static _37WanPayManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Always answers initSuccess on the main thread and only stores its other arguments, while the
	 * real 37wan SDK can also answer initFaile.
	 */
	public void init(Activity activity, String appKey, final InitCallBack callback, boolean landscape, int orientation) {
		this.appKey = appKey;
		this.landscape = landscape;
		this.orientation = orientation;
		StandIns.onMain(() -> callback.initSuccess("37wan", "37wan"));
	}

	public void setLogoutCallBackImp(LogoutCallBack callback) {
		logoutCallBack = callback;
	}

	public void login(Activity activity, final LoginCallBack callback) {
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				callback.backKey("login cancelled");
			} else {
				callback.loginSuccess(account());
			}
		});
	}

	public void exitSDK() {
		final LogoutCallBack callback = logoutCallBack;
		if (callback != null) {
			StandIns.onMain(() -> callback.logoutCallBack());
		}
	}

	public void recharge(Activity activity, String serverId, String roleId, String orderId, String extra,
			RechargeCallBack callback) {
		answerPay(callback);
	}

	public void rechargeByQuota(Activity activity, String serverId, String roleId, String orderId, String extra,
			float money, RechargeCallBack callback) {
		answerPay(callback);
	}

	/**
	 * The server, role, order, extra and money given to recharge are ignored here, unlike in the
	 * 37wan SDK; StandIns.paid() alone picks rechargeSuccess or rechargeFaile.
	 */
	private void answerPay(final RechargeCallBack callback) {
		StandIns.onMain(() -> {
			if (StandIns.paid()) {
				callback.rechargeSuccess(account());
			} else {
				callback.rechargeFaile("not paid");
			}
		});
	}

	private static UserAccount account() {
		return new UserAccount(StandIns.token(), System.currentTimeMillis() / 1000);
	}
}
