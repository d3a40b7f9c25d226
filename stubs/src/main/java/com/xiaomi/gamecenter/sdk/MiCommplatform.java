// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.MiCommplatform, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import stubs.StandIns;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

/**
 * Answers on the main thread: login 0 with a MiAccountInfo (uid StandIns.uid(), session
 * StandIns.token(), nick StandIns.account()) or -12 and no account when the player cancels; logout
 * 0; pay 0 when StandIns.paid(), else -18004 (the player cancelled).
 */
public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();
	private static MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					listener.finishLoginProcess(-12, null);
				} else {
					listener.finishLoginProcess(0,
							new MiAccountInfo(StandIns.uid(), StandIns.token(), StandIns.account()));
				}
			}
		});
	}

	public void miLogout(final OnLoginProcessListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.finishLoginProcess(0, null);
			}
		});
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle cpInfo,
			final OnPayProcessListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.finishPayProcess(StandIns.paid() ? 0 : -18004);
			}
		});
	}
}
