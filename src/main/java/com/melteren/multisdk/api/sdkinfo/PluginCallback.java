/*
 * Reports a plugin check to the debug log, naming the plugin through SdkNameMap.
 */
package com.melteren.multisdk.api.sdkinfo;

import android.app.Activity;
import android.util.Log;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.core.PluginStateCallback;

/**
 * 华为插件检查回调：按SdkNameMap中的名称报告插件状态
 */
public class PluginCallback implements PluginStateCallback {

	/**
	 * Both arguments are ignored, and nothing is kept.
	 */
	public PluginCallback(Activity activity, MicroKernelFramework microKernel) {
	}

	@Override
	public void onCheckResult(String pluginName, boolean ready) {
		// Falls back to the raw plugin name when SdkNameMap has no entry for it.
		String name = SdkNameMap.sdkNames.containsKey(pluginName) ? SdkNameMap.sdkNames.get(pluginName) : pluginName;
		Log.d("Huawei", name + (ready ? " ready" : " not ready"));
	}
}
