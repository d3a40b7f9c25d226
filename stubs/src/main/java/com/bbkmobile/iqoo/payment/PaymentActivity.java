// Stand-in for the Vivo pay SDK class com.bbkmobile.iqoo.payment.PaymentActivity, written for this project's tests and example.
package com.bbkmobile.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.StandIns;

/**
 * Reads "payment_params" and finishes at once: RESULT_OK with the Bundle extra "pay_info" holding result_code ("9000"
 * when StandIns.paid(), else "6001"), pay_msg and the order's transNo.
 */
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getBundleExtra("payment_params");
		Bundle info = new Bundle();
		info.putString("transNo", params == null ? null : params.getString("transNo"));
		if (StandIns.paid()) {
			info.putString("result_code", "9000");
			info.putString("pay_msg", "paid");
		} else {
			info.putString("result_code", "6001");
			info.putString("pay_msg", "not paid");
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_info", info));
		finish();
	}
}
