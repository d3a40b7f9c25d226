// Stand-in for the 37wan SDK interface com.sanqi.android.sdk.apinterface.RechargeCallBack, written for this project's tests and example.
package com.sanqi.android.sdk.apinterface;

public interface RechargeCallBack {
	void rechargeSuccess(UserAccount account);

	void rechargeFaile(String msg);

	void backKey(String msg);
}
