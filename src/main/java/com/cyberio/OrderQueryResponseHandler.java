package com.cyberio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Reads the reply of /pay/order_query.php, {state, message, data:{status}}: state 1 hands the
 * order's status ("1" paid) to the listener in a Bundle, anything else is a failure.
 */
class OrderQueryResponseHandler extends Handler {

	final GameSdk sdk;
	private final ResultListener listener;

	OrderQueryResponseHandler(GameSdk sdk, ResultListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getInt("state") == 1) {
					Bundle bundle = new Bundle();
					bundle.putString("status", result.getJSONObject("data").getString("status"));
					listener.onFinish(bundle);
				} else {
					listener.onFailture(203, result.optString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, e.getMessage());
			}
			break;
		case -1:
			listener.onFailture(203, String.valueOf(msg.obj));
			break;
		default:
			break;
		}
	}
}
