// Stand-in for the Nearme (OPPO) game center SDK's com.nearme.gamecenter.open.api.GameCenterSDK, written for this project's tests and example.
package com.nearme.gamecenter.open.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StandIns;

/**
 * Answers on the main thread: user info onSuccess with the JSON {"ssoid": StandIns.uid(),
 * "nickname": StandIns.account(), "extra1": the current context's package name}, or onCancel() when
 * the player cancels (no account); pay onSuccess("{}") when StandIns.paid(), else onCancel().
 */
public class GameCenterSDK {
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();
	private static GameCenterSettings settings;
	private static Context mCurrentContext;

	public static void init(GameCenterSettings gameCenterSettings, Context context) {
		settings = gameCenterSettings;
		mCurrentContext = context;
	}

	public static void setmCurrentContext(Context context) {
		mCurrentContext = context;
	}

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	public void doGetUserInfo(final ApiCallback callback) {
		final String packageName = mCurrentContext.getPackageName();
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					callback.onCancel();
					return;
				}
				JSONObject info = new JSONObject();
				try {
					info.put("ssoid", StandIns.uid());
					info.put("nickname", StandIns.account());
					info.put("extra1", packageName);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				callback.onSuccess(info.toString());
			}
		});
	}

	public void doPaymentForNBAO(final ApiCallback callback, ProductInfo info) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.paid()) {
					callback.onSuccess("{}");
				} else {
					callback.onCancel();
				}
			}
		});
	}
}
