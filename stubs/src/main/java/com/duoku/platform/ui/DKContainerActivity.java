// Stand-in for the Duoku (Baidu) platform SDK's com.duoku.platform.ui.DKContainerActivity, written for this project's tests and example.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StandIns;
import com.duoku.platform.DkPlatform;

/**
 * The login page (function_code 1001): finishes at once, answering the invokeActivity callback
 * {"state_code":1021, "user_name": StandIns.account(), "user_id": StandIns.uid(),
 * "user_sessionid": StandIns.token()}, or {"state_code":1106} when the player cancels (no account).
 */
public class DKContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject result = new JSONObject();
		try {
			if (StandIns.account() == null) {
				result.put("state_code", 1106);
			} else {
				result.put("state_code", 1021);
				result.put("user_name", StandIns.account());
				result.put("user_id", StandIns.uid());
				result.put("user_sessionid", StandIns.token());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		finish();
		DkPlatform.answer(result.toString());
	}
}
