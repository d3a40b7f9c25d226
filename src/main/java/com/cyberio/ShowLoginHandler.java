/*
 * Makes the AccountDialog's content layout visible when a message with what 0 arrives; other codes
 * leave it as it is.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//显示登录界面
class ShowLoginHandler extends Handler {

	final AccountDialog dialog;

	ShowLoginHandler(AccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dialog.contentLayout.setVisibility(View.VISIBLE);
		}
	}
}
