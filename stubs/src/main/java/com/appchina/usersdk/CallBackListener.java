// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.usersdk.CallBackListener, written for this project's tests and example.
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

public class CallBackListener {

	public void onError(Activity activity, ErrorMsg msg) {
	}

	public void onLoginError(Activity activity, LoginErrorMsg msg) {
	}

	public void onLoginSuccess(Activity activity, Account account) {
	}
}
