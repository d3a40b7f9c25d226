// Stand-in for the Muzhiwan SDK class com.muzhiwan.sdk.login.MzwApiFactory, written for this project's tests and example.
package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.content.Context;

import com.muzhiwan.sdk.pay.domain.Order;

import stubs.StandIns;

/**
 * init answers 1; doLogin answers 1 with StandIns.token() as data, or 0 when no account is set; doPay answers 0 unless
 * StandIns.paid(), then 1.
 */
public class MzwApiFactory {
	private static final MzwApiFactory INSTANCE = new MzwApiFactory();
	private int orientation;
	private int background;

	public static MzwApiFactory getInstance() {
		return INSTANCE;
	}

	public void init(Context context, int orientation, int background, final MzwApiCallback callback) {
		this.orientation = orientation;
		this.background = background;
		StandIns.onMain(() -> callback.onResult(1, null));
	}

	public void doLogin(Activity activity, final MzwApiCallback callback) {
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				callback.onResult(0, null);
			} else {
				callback.onResult(1, StandIns.token());
			}
		});
	}

	public void doPay(Activity activity, final Order order, final MzwApiCallback callback) {
		StandIns.onMain(() -> callback.onResult(StandIns.paid() ? 1 : 0, order));
	}

	public void destroy(Context context) {
	}
}
