package com.cyberio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Reads the reply of /pay/upomp_wap_commit.php, {state, message, data:{url}}: state 1 loads the
 * UnionPay WAP page at data.url into the pay page, anything else is told through a toast.
 */
class UpompPayHandler extends Handler {

	final PayWebDialog.JsObj jsObj;

	UpompPayHandler(PayWebDialog.JsObj jsObj) {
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
					dialogHandler.obtainMessage(0, result.getJSONObject("data").getString("url")).sendToTarget();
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
