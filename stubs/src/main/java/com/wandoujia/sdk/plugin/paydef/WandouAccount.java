// Stand-in for the Wandoujia SDK interface com.wandoujia.sdk.plugin.paydef.WandouAccount, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paydef;

import android.content.Context;

public interface WandouAccount {
	void doLogin(Context context, LoginCallBack callback);

	void doLogout(Context context, LoginCallBack callback);
}
