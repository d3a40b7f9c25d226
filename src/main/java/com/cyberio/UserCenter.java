package com.cyberio;

import android.content.Context;

import com.melteren.multisdk.util.ZipCodec;

/**
 * The in-game user centre: the account pages of AccountDialog for the logged-in user, built on
 * the saved app id and app key. The listener is answered by the dialog's account page.
 */
public class UserCenter {

	public static void open(Context context, ResultListener listener) {
		new GameSdk(context, SdkUtils.getAppId(context), ZipCodec.decode(SdkUtils.getAppKey(context)))
				.showLoginDialog(listener);
	}
}
