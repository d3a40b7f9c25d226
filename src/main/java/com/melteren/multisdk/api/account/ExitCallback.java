/*
 * Runs when the platform SDK's exit page completes: it reports logout success with an empty
 * Bundle, recycles and clears the adapter's toolbar, then logs out of the platform.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdPageCallbackListener;

class ExitCallback extends NdPageCallbackListener.OnExitCompleteListener {
	/**
	 * Reaches the adapter through the ExitRunnable's handler.
	 */
	final ExitRunnable owner;

	ExitCallback(ExitRunnable owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onComplete() {
		FGwan.sendLog("退出完成");

		owner.owner.adapter.logoutListener.onSuccess(new Bundle());
		if (owner.owner.adapter.toolBar != null) {
			owner.owner.adapter.toolBar.recycle();
			owner.owner.adapter.toolBar = null;
		}

		NdCommplatform.getInstance().ndLogout(1, owner.owner.adapter.context);
	}
}
