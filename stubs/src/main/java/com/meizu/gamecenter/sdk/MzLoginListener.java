// Stand-in for the Meizu game center SDK interface com.meizu.gamecenter.sdk.MzLoginListener, written for this project's tests and example.
package com.meizu.gamecenter.sdk;

public interface MzLoginListener {
	int CODE_SUCCESS = 0;
	int CODE_CANCEL = 2;

	void onLoginResult(int code, MzAccountInfo account, String errorMsg);
}
