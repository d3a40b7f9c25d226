package com.cyberio;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Reads the reply of /pay/alipay_to_client_new.php, {state, message, data:{info}}: state 1 hands the
 * order info to Alipay's secure-pay client (com.alipay.android.app, which enAli has found
 * installed), where the pay goes on; anything else is told through a toast.
 */
class AlipayHandler extends Handler {

	final PayWebDialog.JsObj jsObj;

	AlipayHandler(PayWebDialog.JsObj jsObj) {
		super(Looper.getMainLooper());
		this.jsObj = jsObj;
	}

	@Override
	public void handleMessage(Message msg) {
		Handler dialogHandler = jsObj.owner.dialogHandler;
		switch (msg.what) {
		case 1:
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getInt("state") == 1) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("com.alipay.android.app");
					intent.putExtra("info", result.getJSONObject("data").getString("info"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jsObj.owner.context.startActivity(intent);
				} else {
					dialogHandler.obtainMessage(1, result.getString("message")).sendToTarget();
				}
			} catch (Exception e) {
				dialogHandler.obtainMessage(1, "支付发生错误，请联系客服人员处理").sendToTarget();
			}
			break;
		case -1:
			dialogHandler.obtainMessage(1, "网络异常，请稍候再试。").sendToTarget();
			break;
		default:
			break;
		}
	}
}
