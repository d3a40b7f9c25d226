// Stand-in for the Wandoujia SDK interface com.wandoujia.sdk.plugin.paydef.LoginCallBack, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paydef;

public interface LoginCallBack {
	void onSuccess(User user, int code);

	void onError(int code, String msg);
}
