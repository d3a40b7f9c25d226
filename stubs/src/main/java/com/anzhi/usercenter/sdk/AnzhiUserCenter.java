// Stand-in for the Anzhi SDK class com.anzhi.usercenter.sdk.AnzhiUserCenter, written for this project's tests and example.
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stubs.StandIns;

/**
 * Answers the callback set with JSON: login {callback_key: "key_login", code: "200", sid: StandIns.token(), login_name:
 * StandIns.uid(), nick_name: StandIns.account()}, or code "0" with code_desc when no account is set; pay {callback_key:
 * "key_pay", code: "200"} when StandIns.paid(), else code "0" with code_desc; logout {callback_key: "key_logout", code:
 * "200"}. Float views show nothing.
 */
public class AnzhiUserCenter {
	private static final AnzhiUserCenter INSTANCE = new AnzhiUserCenter();
	private CPInfo cpInfo;
	private AnzhiCallback callback;

	public static AnzhiUserCenter getInstance() {
		return INSTANCE;
	}

	public void setCPInfo(CPInfo cpInfo) {
		this.cpInfo = cpInfo;
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void createFloatView(Activity activity) {
	}

	public void showFloaticon() {
	}

	public void dismissFloaticon() {
	}

	public void login(Context context, boolean switchAccount) {
		if (StandIns.account() == null) {
			answer("key_login", "0", "code_desc", "login cancelled");
		} else {
			answer("key_login", "200", "sid", StandIns.token(), "login_name", StandIns.uid(), "nick_name",
					StandIns.account());
		}
	}

	public void pay(Context context, int type, int money, String productName, String orderId) {
		if (StandIns.paid()) {
			answer("key_pay", "200");
		} else {
			answer("key_pay", "0", "code_desc", "not paid");
		}
	}

	public void logout(Context context) {
		answer("key_logout", "200");
	}

	public void gameOver(Activity activity) {
	}

	private void answer(String key, String code, String... fields) {
		Map<String, String> json = new HashMap<String, String>();
		json.put("callback_key", key);
		json.put("code", code);
		for (int i = 0; i < fields.length; i += 2) {
			json.put(fields[i], fields[i + 1]);
		}
		final String result = new JSONObject(json).toString();
		final AnzhiCallback answer = callback;
		final CPInfo info = cpInfo;
		StandIns.onMain(() -> answer.onCallback(info, result));
	}
}
