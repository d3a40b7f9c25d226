// Stand-in for the Huawei pay SDK's service "HuaweiPayApk" (an IHuaweiPay), written for this project's tests and example.
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

import stubs.StandIns;

/**
 * startPay answers the handler with what and a JSON string: {returnCode: "0", errMsg: "success"} when StandIns.paid(),
 * else {returnCode: "30000", errMsg: "not paid"}.
 */
public class HuaweiPayImpl implements IHuaweiPay {

	@Override
	public void startPay(Activity activity, Map<String, String> payInfo, Handler handler, int what) {
		String reply = StandIns.paid() ? "{\"returnCode\":\"0\",\"errMsg\":\"success\"}"
				: "{\"returnCode\":\"30000\",\"errMsg\":\"not paid\"}";
		handler.obtainMessage(what, reply).sendToTarget();
	}
}
