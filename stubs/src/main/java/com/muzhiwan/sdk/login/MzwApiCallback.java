// Stand-in for the Muzhiwan SDK interface com.muzhiwan.sdk.login.MzwApiCallback, written for this project's tests and example.
package com.muzhiwan.sdk.login;

public interface MzwApiCallback {
	void onResult(int code, Object data);
}
