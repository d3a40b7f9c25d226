/*
 * Handles the delayed logout message: after normal dispatch it posts an ExitRunnable to the main
 * thread, unless a login was requested after the logout.
 */
package com.melteren.multisdk.api.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ExitHandler extends Handler {

	final NdSdkAdapter adapter;

	ExitHandler(NdSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

		if (!adapter.loggingIn)
			new Handler(Looper.getMainLooper()).post(new ExitRunnable(this));
	}
}
