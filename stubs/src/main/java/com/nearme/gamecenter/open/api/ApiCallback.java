// Stand-in for the Nearme (OPPO) game center SDK's com.nearme.gamecenter.open.api.ApiCallback, written for this project's tests and example.
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String resultMsg);

	void onFailed(int resultCode);

	void onCancel();
}
