// Stand-in for the Wandoujia SDK class com.wandoujia.sdk.plugin.paysdkimpl.WandouAccountImpl, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.content.Context;

import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouAccount;

import stubs.StandIns;

/** Login answers onSuccess(user, 0), or onError(-1, ...) when no account is set; logout answers onSuccess(null, 0). */
public class WandouAccountImpl implements WandouAccount {

	@Override
	public void doLogin(Context context, final LoginCallBack callback) {
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				callback.onError(-1, "login cancelled");
			} else {
				callback.onSuccess(new User(StandIns.uid(), StandIns.account(), StandIns.token()), 0);
			}
		});
	}

	@Override
	public void doLogout(Context context, final LoginCallBack callback) {
		StandIns.onMain(() -> callback.onSuccess(null, 0));
	}
}
