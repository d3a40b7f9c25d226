/*
 * Creates and shows UC's floating button on the UI thread; UcSdk.createFloatButton hands it to
 * runOnUiThread after a successful login.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

class UcFloatButtonRunnable implements Runnable {

    private final Activity activity;
    final UcSdk ucSdk;
    
    UcFloatButtonRunnable(UcSdk ucSdk, Activity activity){
    	this.ucSdk = ucSdk;
    	this.activity = activity;
    }
    
	@Override
	public void run() {
        try {
            // Button events go to a handler with an empty body, so they are ignored.
            UCGameSDK.defaultSDK().createFloatButton(this.activity, new UCCallbackListener<String>() {

                @Override
                public void callback(int statuscode, String info) {
                    onFloatButtonEvent(statuscode, info);
                }
				
				private void onFloatButtonEvent(int statuscode, String info) {
				}
            });
            // Show is attempted only after create returns without throwing; either exception stops
            // here with just a stack trace, and no caller is told.
            UCGameSDK.defaultSDK().showFloatButton(this.activity, 100.0d, 50.0d, true);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCFloatButtonCreateException e2) {
            e2.printStackTrace();
        }
	}

}
