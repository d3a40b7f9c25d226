// Stand-in for the Duoku (Baidu) platform SDK's com.duoku.platform.DkPlatform, written for this project's tests and example.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * invokeActivity starts the stand-in Activity the Intent names (ui.DKContainerActivity for login,
 * ui.DKPaycenterActivity for pay), which answers the callback with its JSON through answer(String).
 */
public class DkPlatform {
	private static DkPlatformSettings settings;
	private static IDKSDKCallBack suspendWindowCallBack;
	private static IDKSDKCallBack pending;

	public static void init(Context context, DkPlatformSettings platformSettings) {
		settings = platformSettings;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		pending = callBack;
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Stand-in only: the started Activity hands its result to the callback of invokeActivity. */
	public static void answer(String response) {
		IDKSDKCallBack callBack = pending;
		pending = null;
		if (callBack != null) {
			callBack.onResponse(response);
		}
	}

	public static void destroy(Context context) {
	}

	public static void doDKUserLogout() {
	}
}
