// Stand-in for the Wandoujia SDK class com.wandoujia.sdk.plugin.paysdkimpl.WandouPayImpl, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.app.Activity;

import com.wandoujia.sdk.plugin.paydef.PayCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouOrder;
import com.wandoujia.sdk.plugin.paydef.WandouPay;

import stubs.StandIns;

/** A pay answers onError(user, order) unless StandIns.paid(), then onSuccess(user, order). */
public class WandouPayImpl implements WandouPay {

	@Override
	public void pay(Activity activity, final WandouOrder order, final PayCallBack callback) {
		StandIns.onMain(() -> {
			User user = StandIns.account() == null ? null
					: new User(StandIns.uid(), StandIns.account(), StandIns.token());
			if (StandIns.paid()) {
				callback.onSuccess(user, order);
			} else {
				callback.onError(user, order);
			}
		});
	}
}
