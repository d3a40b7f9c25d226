// Stand-in for the Gfan SDK's com.mappn.sdk.uc.GfanUCCallback, written for this project's tests and example.
package com.mappn.sdk.uc;

public interface GfanUCCallback {
	void onSuccess(User user, int loginType);

	void onError(int loginType);
}
