/*
 * Checks an order's result through GameSdk.queryOrder, the message's what (1, 2 or 3) choosing
 * which wrapper is put around the ResultListener carried in obj.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

//交易结果查询：1 立即查询，2 延迟10秒后再查，3 延迟30秒后最后一次查询
class PayResultHandler extends Handler {

	final GameSdk sdk;

	PayResultHandler(GameSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so obj must be a ResultListener or null for every
		// message.
		ResultListener listener = (ResultListener) msg.obj;
		switch (msg.what) {
		case 1:
			sdk.queryOrder(new PayRetryListener(this, listener));
			break;
		case 2:
			sdk.queryOrder(new PayRetryLongListener(this, listener));
			break;
		case 3:
			sdk.queryOrder(new PayResultListener(this, listener));
			break;
		default:
			break;
		}
	}
}
