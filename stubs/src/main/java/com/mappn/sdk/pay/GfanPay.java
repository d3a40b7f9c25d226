// Stand-in for the Gfan SDK's com.mappn.sdk.pay.GfanPay, written for this project's tests and example.
package com.mappn.sdk.pay;

import android.content.Context;

import stubs.StandIns;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

/**
 * A pay answers on the main thread, with a User made from StandIns: onSuccess(user, order) when
 * StandIns.paid(), else onError(user).
 */
public class GfanPay {
	private static GfanPay instance;
	private final Context context;
	private boolean initialized;

	private GfanPay(Context context) {
		this.context = context;
	}

	public static GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay(context);
		}
		return instance;
	}

	public void init() {
		initialized = true;
	}

	public void pay(final Order order, final GfanPayCallback callback) {
		StandIns.onMain(new Runnable() {
			public void run() {
				User user = new User(StandIns.uid(), StandIns.token());
				if (StandIns.paid()) {
					callback.onSuccess(user, order);
				} else {
					callback.onError(user);
				}
			}
		});
	}
}
