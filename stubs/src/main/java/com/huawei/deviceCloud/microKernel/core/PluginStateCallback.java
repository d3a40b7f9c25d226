// Stand-in for the Huawei micro-kernel SDK's plugin check callback (com.huawei.deviceCloud.microKernel.core), written for this project's tests and example.
package com.huawei.deviceCloud.microKernel.core;

public interface PluginStateCallback {
	void onCheckResult(String pluginName, boolean ready);
}
