// Stand-in for the Huawei micro-kernel SDK class com.huawei.deviceCloud.microKernel.core.MicroKernelFramework, written for this project's tests and example.
package com.huawei.deviceCloud.microKernel.core;

import android.content.Context;

import com.android.huawei.pay.plugin.HuaweiPayImpl;
import com.huawei.hwid.openapi.out.microkernel.HwIDOpenSDKImpl;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/**
 * Hands out the service "hwIDOpenSDK" unless a test has said its plugin is missing, and the pay plugin ("HuaweiPaySDK", and "HuaweiPayApk" through the
 * plugin context) only while a test has said the Huawei pay app is installed (absent by default); checkSinglePlugin
 * reports the plugin ready only when it has a service.
 */
public class MicroKernelFramework {
	private static MicroKernelFramework instance;
	private static volatile boolean payAppInstalled;
	private static volatile boolean accountPluginMissing;
	private final Object hwIDOpenSDK = new HwIDOpenSDKImpl();
	private final Object huaweiPay = new HuaweiPayImpl();

	/** For tests only: whether the Huawei pay app (and so its plugin) is there. */
	public static void setPayAppInstalled(boolean installed) {
		payAppInstalled = installed;
	}

	/** For tests only: whether the account plugin ("hwIDOpenSDK") fails to load. */
	public static void setAccountPluginMissing(boolean missing) {
		accountPluginMissing = missing;
	}

	public static synchronized MicroKernelFramework getInstance(Context context) {
		if (instance == null) {
			instance = new MicroKernelFramework();
		}
		return instance;
	}

	public void start() {
	}

	public void loadPlugin(String name) {
	}

	public List<Object> getService(String name) {
		List<Object> services = new ArrayList<Object>();
		if ("hwIDOpenSDK".equals(name) && !accountPluginMissing) {
			services.add(hwIDOpenSDK);
		} else if (payAppInstalled && ("HuaweiPaySDK".equals(name) || "HuaweiPayApk".equals(name))) {
			services.add(huaweiPay);
		}
		return services;
	}

	public MicroKernelFramework getPluginContext() {
		return this;
	}

	public void checkSinglePlugin(final String name, final PluginStateCallback callback) {
		final boolean ready = !getService(name).isEmpty();
		StandIns.onMain(() -> callback.onCheckResult(name, ready));
	}
}
