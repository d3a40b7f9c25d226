// Stand-in for the Huawei pay SDK interface com.android.huawei.pay.plugin.IHuaweiPay, written for this project's tests and example.
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public interface IHuaweiPay {
	void startPay(Activity activity, Map<String, String> payInfo, Handler handler, int what);
}
