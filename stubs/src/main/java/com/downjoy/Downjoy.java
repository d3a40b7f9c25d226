// Stand-in for the Downjoy SDK's com.downjoy.Downjoy, written for this project's tests and example.
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import stubs.StandIns;

/**
 * Answers on the main thread: login onLoginSuccess with the extras dj_mid (StandIns.uid()),
 * dj_token (StandIns.token()) and dj_nickname (StandIns.account()), or onLoginError(new
 * DownjoyError(100, "cancel")) when the player cancels (no account); logout onLogoutSuccess(); pay
 * onPaymentSuccess(orderNo) when StandIns.paid(), else onPaymentError(new DownjoyError(100,
 * "cancel"), orderNo).
 */
public class Downjoy {
	private final String merchantId;
	private final String appId;
	private final String serverSeqNum;
	private final String appKey;
	private boolean resumed;

	private Downjoy(String merchantId, String appId, String serverSeqNum, String appKey) {
		this.merchantId = merchantId;
		this.appId = appId;
		this.serverSeqNum = serverSeqNum;
		this.appKey = appKey;
	}

	public static Downjoy getInstance(Context context, String merchantId, String appId,
			String serverSeqNum, String appKey) {
		return new Downjoy(merchantId, appId, serverSeqNum, appKey);
	}

	public void openLoginDialog(Context context, final CallbackListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					listener.onLoginError(new DownjoyError(100, "cancel"));
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("dj_mid", StandIns.uid());
				bundle.putString("dj_token", StandIns.token());
				bundle.putString("dj_nickname", StandIns.account());
				listener.onLoginSuccess(bundle);
			}
		});
	}

	public void logout(Context context, final CallbackListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.onLogoutSuccess();
			}
		});
	}

	public void openPaymentDialog(Context context, float money, String productName,
			final String orderNo, final CallbackListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.paid()) {
					listener.onPaymentSuccess(orderNo);
				} else {
					listener.onPaymentError(new DownjoyError(100, "cancel"), orderNo);
				}
			}
		});
	}

	public void resume(Activity activity) {
		resumed = true;
	}

	public void pause() {
		resumed = false;
	}

	/** Stand-in only: whether resume came after the last pause. */
	public boolean resumed() {
		return resumed;
	}
}
