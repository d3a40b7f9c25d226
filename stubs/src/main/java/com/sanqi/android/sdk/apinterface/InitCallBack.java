// Stand-in for the 37wan SDK interface com.sanqi.android.sdk.apinterface.InitCallBack, written for this project's tests and example.
package com.sanqi.android.sdk.apinterface;

public interface InitCallBack {
	void initSuccess(String marketName, String viewTitle);

	void initFaile(String msg);
}
