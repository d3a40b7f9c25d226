/*
 * On a message with what 1, starts a pay through the listener's dialog's GameSdk with the fixed
 * arguments 0, "5gwan", "S1" and null.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

//自动登录完成后进入活动充值页面
class LoginResultCallback extends Handler {

	final ActivitiesClickListener listener;

	LoginResultCallback(ActivitiesClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			listener.dialog.gameSdk.pay(0, "5gwan", "S1", null);
		}
	}
}
