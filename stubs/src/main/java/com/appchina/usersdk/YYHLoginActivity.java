// Stand-in for the AppChina (Yingyonghui) SDK's login screen, written for this project's tests and example.
package com.appchina.usersdk;

import android.app.Activity;
import android.os.Bundle;

import com.appchina.model.LoginErrorMsg;

import stubs.StandIns;

/**
 * Answers the listener of AccountManager.openYYHLoginActivity with this Activity: onLoginSuccess with an
 * Account whose ticket is StandIns.token(), which leaves the screen for the listener to finish; or, when
 * the player cancels (no account), finishes and answers onLoginError with status 0 and "login cancelled".
 */
public class YYHLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallBackListener listener = AccountManager.answer();
		if (StandIns.account() == null) {
			LoginErrorMsg msg = new LoginErrorMsg();
			msg.status = 0;
			msg.message = "login cancelled";
			finish();
			listener.onLoginError(this, msg);
		} else {
			Account account = new Account();
			account.ticket = StandIns.token();
			listener.onLoginSuccess(this, account);
		}
	}
}
