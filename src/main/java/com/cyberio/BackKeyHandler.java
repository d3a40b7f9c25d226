/*
 * Dismisses the AccountDialog when a message with what 0 arrives; every other message is ignored.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

//返回键关闭对话框
class BackKeyHandler extends Handler {

	final AccountDialog dialog;

	BackKeyHandler(AccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dialog.dismiss();
		}
	}
}
