// Stand-in for the Wandoujia SDK interface com.wandoujia.sdk.plugin.paydef.WandouPay, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paydef;

import android.app.Activity;

public interface WandouPay {
	void pay(Activity activity, WandouOrder order, PayCallBack callback);
}
