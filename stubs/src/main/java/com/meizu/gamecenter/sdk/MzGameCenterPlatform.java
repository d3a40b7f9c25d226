// Stand-in for the Meizu game center SDK class com.meizu.gamecenter.sdk.MzGameCenterPlatform, written for this project's tests and example.
package com.meizu.gamecenter.sdk;

import android.app.Activity;

import stubs.StandIns;

/**
 * login answers CODE_SUCCESS with an account (uid, session = StandIns.uid(), StandIns.token(); name = StandIns.account()),
 * or CODE_CANCEL when no account is set; payOnline answers CODE_PAY_CANCEL unless StandIns.paid(), then CODE_PAY_SUCCESS.
 */
public class MzGameCenterPlatform {

	public static void login(Activity activity, final MzLoginListener listener) {
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				listener.onLoginResult(MzLoginListener.CODE_CANCEL, null, "login cancelled");
			} else {
				listener.onLoginResult(MzLoginListener.CODE_SUCCESS,
						new MzAccountInfo(StandIns.uid(), StandIns.token(), StandIns.account()), null);
			}
		});
	}

	public static void payOnline(Activity activity, final MzBuyInfo buyInfo, final MzPayListener listener) {
		StandIns.onMain(() -> {
			if (StandIns.paid()) {
				listener.onPayResult(MzPayListener.CODE_PAY_SUCCESS, buyInfo, null);
			} else {
				listener.onPayResult(MzPayListener.CODE_PAY_CANCEL, buyInfo, "not paid");
			}
		});
	}
}
