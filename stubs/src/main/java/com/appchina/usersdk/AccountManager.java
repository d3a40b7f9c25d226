// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.usersdk.AccountManager, written for this project's tests and example.
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.LoginErrorMsg;

import stubs.StandIns;

/**
 * Opens no screen: answers onLoginSuccess with an Account whose ticket is StandIns.token(), or, when no account is set,
 * onLoginError with status 0 and message "login cancelled". The Activity handed back is the one given.
 */
public class AccountManager {

	public static void openYYHLoginActivity(final Activity activity, int orientation, final CallBackListener listener) {
		StandIns.onMain(() -> {
			if (StandIns.account() == null) {
				LoginErrorMsg msg = new LoginErrorMsg();
				msg.status = 0;
				msg.message = "login cancelled";
				listener.onLoginError(activity, msg);
			} else {
				Account account = new Account();
				account.ticket = StandIns.token();
				listener.onLoginSuccess(activity, account);
			}
		});
	}
}
