/*
 * Opens the platform exit flow with an ExitCallback; the adapter context must be an Activity, and
 * any exception, including a failed cast, is only printed.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;

import com.nd.commplatform.NdCommplatform;

class ExitRunnable implements Runnable {

	final ExitHandler owner;

	ExitRunnable(ExitHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			NdCommplatform.getInstance().ndExit(
					new ExitCallback(this,
							(Activity) owner.adapter.context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
