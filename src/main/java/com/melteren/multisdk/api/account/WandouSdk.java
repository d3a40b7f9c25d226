/*
 * Connects the Wandou channel to SDKInterface. The constructor initialises PayConfig with the app
 * id and key. login runs WandouAccount.doLogin and posts the resulting User to WandouLoginHandler
 * for server verification. pay creates an order whose reply WandouPayHandler completes. Static
 * timestamps link logout to login, so a login that arrives within 2000 ms of a logout takes the
 * resumeGame path instead of signing in.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouAccount;
import com.wandoujia.sdk.plugin.paydef.WandouPay;
import com.wandoujia.sdk.plugin.paysdkimpl.PayConfig;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouAccountImpl;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouPayImpl;

public class WandouSdk implements SDKInterface {

	private WandouAccount account = new WandouAccountImpl();
	/**
	 * Public static, so every instance shares this one pay implementation.
	 */
	public static WandouPay wandouPay = new WandouPayImpl();
	/**
	 * Created in a field initializer with the no-argument Handler constructor, so it runs on the
	 * Looper of the thread that constructed this WandouSdk.
	 */
	private Handler loginHandler = new WandouLoginHandler(this);
	/**
	 * Static, so the 2000 ms window spans instances. Both values start at 0, so the first login
	 * sees a gap of the whole current time and signs in normally.
	 */
	private static long lastLoginTime = 0;
	private static long lastLogoutTime = 0;
	/**
	 * Package-private so WandouLoginHandler can read it for the request parameters.
	 */
	Context context;
	ResultListener loginCallback;
	public static ResultListener payListener;
	/**
	 * Set by resumeGame and cleared on a login success; while it is true, the quick-relogin
	 * shortcut is skipped.
	 */
	private boolean logoutInProgress = false;
	private ResultListener logoutListener;

	private InitBean initBean;

	public WandouSdk(Context context, InitBean initBean) {
		this.context = context;
		this.initBean = initBean;
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:"
				+ initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid());
		PayConfig.init(context, initBean.getAppid(), initBean.getAppkey());
		FGwan.sendLog("初始化完成");
	}

	@Override
	public void login(Context context, final ResultListener listener,
			LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		// With a logout at t=10000 ms and a login at t=11500 ms the gap is 1500, under 2000, so
		// resumeGame runs unless one is already pending. At t=12500 the gap is 2500, and the
		// normal doLogin path runs.
		lastLoginTime = System.currentTimeMillis();
		FGwan.sendLog("切换时间差："+(lastLoginTime - lastLogoutTime));
		// A login right after a logout is treated as a request to keep playing
		if ((lastLoginTime - lastLogoutTime < 2000) && !logoutInProgress) {
			resumeGame();
		} 
		else {
			// Stored only on the sign-in path; the resume path leaves the previous callback in
			// place.
			loginCallback = listener;
			account.doLogin(context, new LoginCallBack() {

				@Override
				public void onSuccess(User user, int code) {
					logoutInProgress = false;
					user.getUid();
					user.getNick();
					user.getToken();
					// The User is posted to loginHandler instead of being handled here, so the
					// verification request starts from that handler's Looper thread.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = user;
					loginHandler.sendMessage(msg);
				}

				@Override
				public void onError(int code, String msg) {
					// Account errors are reported as 203 with the Wandou message, and the server
					// is never contacted.
					listener.onFailture(203, msg);
				}
			});
		}
	}

	@Override
	public void pay(Context context, final String productName,
			final String sid, int money, final String object,
			final ResultListener listener) {
		payListener = listener;
		// A money of 0 opens the recharge dialog, which calls pay again with the chosen amount. A
		// dialog failure goes straight to the listener.
		if (money == 0) {
			SdkUtils.showRechargeDialog(context, FGwan.WANDOUJIA, new ResultListener() {

				@Override
				public void onSuccess(Bundle result) {
					int money = result.getInt("money");
					pay(context, productName, sid, money, object, listener);
				}

				@Override
				public void onFailture(int code, String msg) {
					listener.onFailture(code, msg);
				}
			});
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			params.put(
					"sign",
					SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_"
							+ SdkUtils.getToken(context))));
			params.put("money", (money + ""));
			params.put("sid", sid);
			params.put("productName", productName);
			HttpClient.post("https://app.sdkhost.example:9000/sdk/order/create.php", params,
					new WandouPayHandler(this, listener, context, object, sid));
		}

	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// Records the moment that login's 2000 ms window is measured from. It also keeps the
		// listener for resumeGame's callbacks.
		lastLogoutTime = System.currentTimeMillis();
		logoutListener = listener;
		logoutListener.onSuccess(new Bundle());
	}

	/**
	 * Logs the Wandou account out and reports to the listener kept by the most recent logout call:
	 * success when the logout completes, code 1 when it fails.
	 */
	private void resumeGame() {
		logoutInProgress = true;
		account.doLogout(context, new LoginCallBack() {

			@Override
			public void onSuccess(User user, int code) {
				logoutListener.onSuccess(new Bundle());
			}

			@Override
			public void onError(int code, String msg) {
				logoutListener.onFailture(1,"继续游戏");
			}

		});

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void changeAccount(Context c, ResultListener l) {
		
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		
	}

}
