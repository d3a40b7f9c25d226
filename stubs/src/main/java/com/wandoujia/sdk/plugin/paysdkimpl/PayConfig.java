// Stand-in for the Wandoujia SDK class com.wandoujia.sdk.plugin.paysdkimpl.PayConfig, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.content.Context;

public class PayConfig {
	static String appKeyId;
	static String secretKey;

	public static void init(Context context, String appKeyId, String secretKey) {
		PayConfig.appKeyId = appKeyId;
		PayConfig.secretKey = secretKey;
	}
}
