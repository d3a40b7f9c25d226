// Stand-in for the Qihoo 360 SDK's com.qihoopay.insdk.matrix.Matrix, written for this project's tests and example.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoopay.sdk.protocols.IDispatcherCallback;

/**
 * invokeActivity starts the stand-in Activity the Intent names (insdk.activity.ContainerActivity),
 * which answers the callback with its JSON through answer(String).
 */
public class Matrix {
	private static IDispatcherCallback pending;

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		pending = callback;
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Stand-in only: the started Activity hands its result to the callback of invokeActivity. */
	public static void answer(String data) {
		IDispatcherCallback callback = pending;
		pending = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}
}
