/*
 * Shows UC's exit dialog and maps the player's answer onto the listener; UcSdk.logout posts this
 * runnable to the main looper.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.melteren.multisdk.api.ResultListener;

class UcExitRunnable implements Runnable {

	private final ResultListener exitListener;
	private final Context activityContext;
	final UcSdk ucSdk;
	
	UcExitRunnable(UcSdk ucSdk, Context activityContext, ResultListener exitListener){
		this.ucSdk = ucSdk;
		this.activityContext = activityContext;
		this.exitListener = exitListener;
	}

	@Override
	public void run()
	{
		// activityContext must be an Activity or the cast throws.
		UCGameSDK.defaultSDK().exitSDK((Activity) activityContext, new UCCallbackListener<String>() {

			@Override
			public void callback(int statuscode, String info)
			{
				onExitResult(statuscode, info);
			}
			
			private void onExitResult(int statuscode, String msg){
				// -703 reports a failure with code 1 (keep playing); -702 removes the floating
				// button before reporting success with an empty Bundle; any other code leaves the
				// listener uncalled.
				if (-703 == statuscode) {
		            exitListener.onFailture(1, "继续游戏");
				} else if (-702 == statuscode) {
		            UCGameSDK.defaultSDK().destoryFloatButton((Activity) activityContext);
		            exitListener.onSuccess(new Bundle());
		        }
			}
		});
	}
}
