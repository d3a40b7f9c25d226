/*
 * Turns the closing of the pay dialog into a result for the caller, and reports nothing when the
 * listener is null. With needsRetry set, an empty credential fails as 203; otherwise message 1
 * carrying the listener goes to resultHandler after 1 s. Without needsRetry, the listener gets
 * onFinish with an empty bundle.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

 class PayDismissListener implements android.content.DialogInterface.OnDismissListener
{

	final PayWebViewClient webViewClient;
	private final ResultListener listener;

	PayDismissListener(PayWebViewClient webViewClient, ResultListener listener) {
		this.webViewClient = webViewClient;
		this.listener = listener;
	}

	public void onDismiss(DialogInterface dialog)
	{
		
		if (this.listener != null)
		{
			if (webViewClient.sdk.needsRetry){
				if("".equals(SdkUtils.getCredential(GameSdk.appContext))){
					this.listener.onFailture(203, "支付失败");

				}else{
					Message msg = new Message();
					msg.obj = listener;
					msg.what = 1;
					webViewClient.sdk.resultHandler.sendMessageDelayed(msg,1000);
				}
			}else{
				Bundle bundle = new Bundle();
				listener.onFinish(bundle);
			}
		}
	}
}
