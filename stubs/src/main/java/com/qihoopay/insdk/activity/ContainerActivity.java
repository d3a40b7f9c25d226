// Stand-in for the Qihoo 360 SDK's com.qihoopay.insdk.activity.ContainerActivity, written for this project's tests and example.
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StandIns;
import com.qihoopay.insdk.matrix.Matrix;

/**
 * Finishes at once, answering the Matrix.invokeActivity callback. Login (function_code 1):
 * {"error_code":0, "data":{"code": StandIns.token()}}, or null when the player cancels (no account).
 * Pay (function_code 2): {"error_code":0} when StandIns.paid(), else {"error_code":-1} (cancelled).
 */
public class ContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = null;
		try {
			if (getIntent().getIntExtra("function_code", 0) == 2) {
				result = new JSONObject().put("error_code", StandIns.paid() ? 0 : -1).toString();
			} else if (StandIns.account() != null) {
				result = new JSONObject().put("error_code", 0)
						.put("data", new JSONObject().put("code", StandIns.token())).toString();
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		finish();
		Matrix.answer(result);
	}
}
