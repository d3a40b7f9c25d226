// Stand-in for the Meizu game center SDK interface com.meizu.gamecenter.sdk.MzPayListener, written for this project's tests and example.
package com.meizu.gamecenter.sdk;

public interface MzPayListener {
	int CODE_PAY_SUCCESS = 0;
	int CODE_PAY_CANCEL = 2;

	void onPayResult(int code, MzBuyInfo buyInfo, String msg);
}
