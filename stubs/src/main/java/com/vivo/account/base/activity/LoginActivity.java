// Stand-in for the Vivo account SDK class com.vivo.account.base.activity.LoginActivity, written for this project's tests and example.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stubs.StandIns;

/**
 * Finishes at once: RESULT_OK with the extra "LoginResult", JSON {name: StandIns.account(), openid: StandIns.uid(),
 * authtoken: StandIns.token()}, or RESULT_CANCELED when no account is set.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (StandIns.account() == null) {
			setResult(RESULT_CANCELED);
		} else {
			Map<String, String> result = new HashMap<String, String>();
			result.put("name", StandIns.account());
			result.put("openid", StandIns.uid());
			result.put("authtoken", StandIns.token());
			setResult(RESULT_OK, new Intent().putExtra("LoginResult", new JSONObject(result).toString()));
		}
		finish();
	}
}
