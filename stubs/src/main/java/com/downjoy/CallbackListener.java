// Stand-in for the Downjoy SDK's com.downjoy.CallbackListener, written for this project's tests and example.
package com.downjoy;

import android.os.Bundle;

public class CallbackListener {

	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DownjoyError error) {
	}

	public void onError(Error error) {
	}

	public void onLogoutSuccess() {
	}

	public void onLogoutError(DownjoyError error) {
	}

	public void onPaymentSuccess(String orderNo) {
	}

	public void onPaymentError(DownjoyError error, String orderNo) {
	}
}
