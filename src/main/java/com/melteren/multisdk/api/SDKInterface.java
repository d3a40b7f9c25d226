package com.melteren.multisdk.api;

import android.content.Context;

/**
 * What every channel adapter implements and FGwan calls.
 */
public interface SDKInterface {

	void login(Context context, ResultListener listener, LoginOptions options);

	void pay(Context context, String productName, String sid, int money, String object, ResultListener listener);

	void logout(Context context, ResultListener listener);

	void changeAccount(Context context, ResultListener listener);

	void setSwitchAccountListener(ResultListener listener);

	/**
	 * FGwan passes sid, roleid, rolename, serverid, servername in this order.
	 */
	void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername);

	void onResume();

	void onStop();
}
