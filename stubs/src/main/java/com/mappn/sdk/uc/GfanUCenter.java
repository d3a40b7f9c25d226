// Stand-in for the Gfan SDK's com.mappn.sdk.uc.GfanUCenter, written for this project's tests and example.
package com.mappn.sdk.uc;

import android.app.Activity;

import stubs.StandIns;

/**
 * Login answers on the main thread onSuccess(User(StandIns.uid(), StandIns.token()), 1), or
 * onError(1) when the player cancels (no account).
 */
public class GfanUCenter {

	public static void login(Activity activity, final GfanUCCallback callback) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					callback.onError(1);
					return;
				}
				callback.onSuccess(new User(StandIns.uid(), StandIns.token()), 1);
			}
		});
	}

	public static void logout(Activity activity) {
	}
}
