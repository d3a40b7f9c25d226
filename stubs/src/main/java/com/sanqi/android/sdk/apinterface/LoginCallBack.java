// Stand-in for the 37wan SDK interface com.sanqi.android.sdk.apinterface.LoginCallBack, written for this project's tests and example.
package com.sanqi.android.sdk.apinterface;

public interface LoginCallBack {
	void loginSuccess(UserAccount account);

	void loginFaile(String msg);

	void backKey(String msg);
}
