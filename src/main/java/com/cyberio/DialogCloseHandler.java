/*
 * Dismisses the PayWebDialog on this handler's looper thread when what is 0; other codes do
 * nothing.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

//在UI线程关闭支付页面
class DialogCloseHandler extends Handler {

	final PayWebDialog dialog;

	DialogCloseHandler(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dialog.dismiss();
		}
	}
}
