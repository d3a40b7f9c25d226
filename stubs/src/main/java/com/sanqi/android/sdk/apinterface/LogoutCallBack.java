// Stand-in for the 37wan SDK interface com.sanqi.android.sdk.apinterface.LogoutCallBack, written for this project's tests and example.
package com.sanqi.android.sdk.apinterface;

public interface LogoutCallBack {
	void logoutCallBack();
}
