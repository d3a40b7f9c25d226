// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.usersdk.AccountManager, written for this project's tests and example.
package com.appchina.usersdk;

import android.app.Activity;
import android.content.Intent;

/**
 * openYYHLoginActivity starts the stand-in login screen (YYHLoginActivity), which answers the listener
 * with itself as the Activity through answer(Activity).
 */
public class AccountManager {
	private static CallBackListener pending;

	public static void openYYHLoginActivity(final Activity activity, int orientation, final CallBackListener listener) {
		pending = listener;
		activity.startActivity(new Intent(activity, YYHLoginActivity.class));
	}

	/** Stand-in only: the login screen hands the listener of openYYHLoginActivity to its answer. */
	static CallBackListener answer() {
		CallBackListener listener = pending;
		pending = null;
		return listener;
	}
}
