// Stand-in for the 91 platform SDK's com.nd.commplatform.NdCommplatform, written for this project's tests and example.
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;

import stubs.StandIns;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Answers on the main thread: init 0 (or what a test sets); login (ndLogin, ndLoginEx, ndEnterAccountManage) 0, after which
 * getLoginUin() is StandIns.uid(), getToken() and getSessionId() StandIns.token() and
 * getLoginNickName() StandIns.account(), or -12 when the player cancels (no account); pay 0 when
 * StandIns.paid(), else -12 (cancelled); pause and exit complete. switchAccount() is the player
 * switching account in the 91 pages: it logs in as above and tells the switch-account listener.
 */
public class NdCommplatform {
	private static final NdCommplatform INSTANCE = new NdCommplatform();
	private static volatile int initResult;

	private NdAppInfo appInfo;
	private boolean restartWhenSwitchAccount;
	private NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener;
	private int debugMode;
	private int screenOrientation;
	private String uin;
	private String token;
	private String nickName;

	public static NdCommplatform getInstance() {
		return INSTANCE;
	}

	/** For tests only: what ndInit answers (0 done, 1 update cancelled, others failed). */
	public static void setInitResult(int result) {
		initResult = result;
	}

	public void ndInit(Activity activity, NdAppInfo info, final OnInitCompleteListener listener) {
		appInfo = info;
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.onComplete(initResult);
			}
		});
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		restartWhenSwitchAccount = restart;
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public void ndSetDebugMode(int mode) {
		debugMode = mode;
	}

	public void ndSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		login(listener);
	}

	public void ndLoginEx(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		login(listener);
	}

	public void ndEnterAccountManage(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		login(listener);
	}

	private void login(final NdMiscCallbackListener.OnLoginProcessListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					listener.finishLoginProcess(-12);
					return;
				}
				uin = StandIns.uid();
				token = StandIns.token();
				nickName = StandIns.account();
				listener.finishLoginProcess(0);
			}
		});
	}

	/** Stand-in only: the player switches account in the 91 pages. */
	public void switchAccount() {
		login(new NdMiscCallbackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int code) {
				switchAccountListener.onSwitchAccount(code);
			}
		});
	}

	public String getToken() {
		return token;
	}

	public String getSessionId() {
		return token;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	public void ndLogout(int flag, Context context) {
		uin = null;
		token = null;
		nickName = null;
	}

	public void ndPause(final NdPageCallbackListener.OnPauseCompleteListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	public void ndExit(final NdPageCallbackListener.OnExitCompleteListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	public void ndUniPayAsyn(NdBuyInfo info, Context context,
			final NdMiscCallbackListener.OnPayProcessListener listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.finishPayProcess(StandIns.paid() ? 0 : -12);
			}
		});
	}
}
