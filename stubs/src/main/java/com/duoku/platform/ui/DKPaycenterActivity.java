// Stand-in for the Duoku (Baidu) platform SDK's com.duoku.platform.ui.DKPaycenterActivity, written for this project's tests and example.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StandIns;
import com.duoku.platform.DkPlatform;

/**
 * The pay centre (function_code 2001): finishes at once, answering the invokeActivity callback
 * {"state_code":0, "message":"paid"} when StandIns.paid(), else {"state_code":-1, "message":"cancel"}.
 */
public class DKPaycenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject result = new JSONObject();
		try {
			result.put("state_code", StandIns.paid() ? 0 : -1);
			result.put("message", StandIns.paid() ? "paid" : "cancel");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		finish();
		DkPlatform.answer(result.toString());
	}
}
