// Stand-in for the Wandoujia SDK interface com.wandoujia.sdk.plugin.paydef.PayCallBack, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paydef;

public interface PayCallBack {
	void onSuccess(User user, WandouOrder order);

	void onError(User user, WandouOrder order);
}
