/*
 * Adapts the platform SDK to SDKInterface. Login and logout are queued as delayed messages to
 * InitLoginHandler and ExitHandler, which share the loggingIn and loggingOut flags. Platform login
 * codes from login, account switching and the account center all end in onLoginResult. That method
 * verifies the session with a server and reports token, userid and username. Payment creates an
 * order on the same server and asks for an amount first when none is given. Init state is static,
 * so all instances in a process share it.
 */
package com.melteren.multisdk.api.account;

import android.app.ActivityManager;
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
import com.melteren.multisdk.util.ZipCodec;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;

import org.json.JSONObject;

public class NdSdkAdapter implements SDKInterface {

	Context context;
	private InitBean initBean;
	/**
	 * loggingIn lets a login requested after logout cancel the pending exit flow; loggingOut makes
	 * the next login message log out of the platform first.
	 */
	boolean loggingIn = false, loggingOut = false;
	public NdToolBar toolBar;

	/**
	 * Field initializers run before the constructor body, so this handler and logoutHandler exist
	 * once construction ends. Both bind to the constructing thread's looper, so that thread needs
	 * one.
	 */
	Handler loginHandler = new InitLoginHandler(this);

	/**
	 * Static: each constructor call rebuilds it, and InitLoginHandler passes it to ndInit.
	 */
	static NdAppInfo appInfo;

	@Override
	public void onResume() {

		// isActive is false only after onStop found the app out of the foreground, so ndPause runs
		// on a return from the background and not on every resume.
		if (!isActive) {// 表示从后台切换到APP
			NdCommplatform.getInstance().ndPause(
					new NdPageCallbackListener.OnPauseCompleteListener(context) {

						@Override
						public void onComplete() {
						}
					}
					);
		}
		isActive = true;
	}

	private boolean isActive = true;

	@Override
	public void onStop() {
		if (!isAppInForeground()) {
			isActive = false;
		}
	}
	/**
	 * APP是否处于前台
	 */
	public boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		// With no process list, the app counts as in the background.
		if (appProcesses == null)
			return false;

		// Only this app's own process at IMPORTANCE_FOREGROUND yields true; the same process at a
		// lower importance yields false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;

	}

	/**
	 * initialized is set before ndInit is called; initSucceeded is set only on init result 0, and
	 * a failed init clears initialized again.
	 */
	public static boolean initialized = false;
	public static boolean initSucceeded = false;
	private ResultListener switchAccountListener;

	ResultListener loginListener;

	public NdSdkAdapter(Context context, InitBean msg) {
		this.context = context;
		this.initBean = msg;
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:"
				+ initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:" + initBean.getAppid());

		appInfo = new NdAppInfo();
		appInfo.setCtx(context);
		// Integer.parseInt throws NumberFormatException for a non-numeric app id, which aborts
		// construction.
		appInfo.setAppId(Integer.parseInt(initBean.getAppid()));
		appInfo.setAppKey(initBean.getAppkey());
		appInfo.setNdVersionCheckStatus(0);
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(false);

		NdCommplatform.getInstance().setOnSwitchAccountListener(
				new NdMiscCallbackListener.OnSwitchAccountListener() {

					@Override
					public void onSwitchAccount(int code) {
						System.out.println("这里是切换监听，如果跟游戏商切调用切换同时出现，需要做判断");
						// -12 ends the process; any other code is handled like a login and
						// reported to the listener given to setSwitchAccountListener.
						if (code == -12) {
							try {
								System.exit(0);
							} catch (Exception e) {
								System.exit(1);
								e.printStackTrace();
							}
						} else {
							onLoginResult(switchAccountListener, code);
						}

					}
				});

		if(initBean.getDebug()==1){
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}

		FGwan.sendLog("初始化完成");

		//检查是否已打开登录
		try{
			NdCommplatform platform = NdCommplatform.getInstance();
			// A non-empty token means a platform session already exists, so the toolbar is shown
			// without a new login; errors here are only printed.
			if(platform!=null && platform.getToken()!=null && !"".equals(platform.getToken())){
				if (toolBar == null) {
					toolBar = NdToolBar.create(context, 2);
				}
				toolBar.show();

			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}

	@Override
	public void login(Context context, ResultListener listener,
			LoginOptions options) {
		// Set before the delay so that a logout message still queued from an earlier call sees it
		// and skips the exit flow.
		loggingIn = true;
		FGwan.sendLog("调用登录接口");
		loginListener = listener;
		// After 600 ms, InitLoginHandler logs in or initialises, then reports to the listener
		// stored in loginListener.
		loginHandler.sendEmptyMessageDelayed(0, 600);

	}

	/**
	 * @param listener
	 *            监听器
	 * @param code
	 *            0 表示登录成功，-12 表示取消登录，其他为错误码
	 */
	final void onLoginResult(final ResultListener listener, int code) {
		// On success the toolbar is created once and reused, then the platform session, uin, token
		// and nickname are posted for server verification.
		if (code == 0) {
			final NdCommplatform instance = NdCommplatform.getInstance();
			if (toolBar == null) {
				toolBar = NdToolBar.create(context, 2);
			}
			toolBar.show();

			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("device_id", SdkUtils.getDeviceId(context));
			params.put("ad_key", SdkUtils.getAdkey(context));
			params.put("SessionId", instance.getSessionId());
			params.put("Uin", instance.getLoginUin());
			params.put("Token", instance.getToken().toString());
			params.put("NickName", instance.getLoginNickName());

			FGwan.sendLog("调用登录接口:提交登录信息到GameHub");
			HttpClient.post("https://app.gamehub.example:9000/sdk/user/verify.php",
					params, new Handler() {
						@Override
						public void dispatchMessage(Message msg) {
							super.dispatchMessage(msg);
							if (msg.obj != null) {
								FGwan.sendLog("调用登录接口:从GameHub得到信息");
							}

							// what -1 is a network error, 1 carries the response body, and any
							// other value is a generic failure; each failure reports 203.
							switch (msg.what) {
							case -1:
								listener.onFailture(
										203,
										"网络错误，请稍后重试");
								FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
								break;
							case 1:
								JSONObject json = null;
								try {
									json = new JSONObject(msg.obj.toString());
									int state = json.getInt("state");
									// state 1 stores the token and username, keeps pass_code only
									// in encoded form, and passes token, userid and username to
									// the listener.
									if (state == 1) {
										JSONObject data = json
												.getJSONObject("data");
										Bundle bundle = new Bundle();
										String token = data.getString("token");
										SdkUtils.setToken(context, token);
										String userid = data.getString("userid");
										String username = data
												.getString("username");
										SdkUtils.setUsername(context, username);
										String pass_code = data
												.getString("pass_code");
										SdkUtils.setPassword(context,
												ZipCodec.encode(pass_code));
										bundle.putString("token", token);
										bundle.putString("userid", userid);
										bundle.putString("username", username);
										FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息");
										listener.onSuccess(bundle);
									} else if (state == 0) {
										listener.onFailture(
												203,
												json.getString("message"));
										FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："
												+ json.getString("message"));
									}
								} catch (Exception e) {
									// Bad JSON, a missing field or a null body all end up here and
									// are reported as 203.
									listener.onFailture(
											203,
											"登录失败，请稍后重试");
									FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："
											+ e.getMessage());
								}

								break;
							default:
								listener.onFailture(
										203,
										"登录失败，请稍后重试");
								break;
							}
						}
					});
		} else if (code == -12) {
			listener.onFailture(205, "取消登录");
			FGwan.sendLog("调用登录接口:取消登录，返回205");
		} else {
			listener.onFailture(
					203,
					"登录失败，错误代码：" + code);
			FGwan.sendLog("调用登录接口:91其他登录错误，错误码："+code+"，返回203");
		}
	}

	@Override
	public void pay(final Context context, final String productName,
			final String sid, int money, final String extraData,
			final ResultListener listener) {
		// money 0 means no amount was given. The recharge dialog picks one and pay runs again with
		// it; for example, choosing 30 sends an order for 30. A dialog failure goes straight to
		// the listener.
		if (money == 0) {
			SdkUtils.showRechargeDialog(context, FGwan._91, new ResultListener() {

				@Override
				public void onSuccess(Bundle data) {
					int money = data.getInt("money");

					pay(context, productName, sid, money, extraData,
							listener);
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
			params.put("object", extraData);
			// The sign is the MD5 of the MD5 of the pass code, an underscore and the token, both
			// read through SdkUtils.
			params.put(
					"sign",
					SdkUtils.md5(SdkUtils
							.md5(SdkUtils.getPassCode(context) + "_"
									+ SdkUtils.getToken(context))));
			// The amount is sent as its decimal string.
			params.put("money", money + "");
			params.put("sid", sid);
			// PayHandler receives the order response together with the listener and the order data
			// it needs.
			HttpClient.post("https://app.gamehub.example:9000/sdk/order/create.php",
					params, new PayHandler(this, listener, productName, context,
							extraData, sid));
		}

	}

	@Override
	public void logout(Context context, ResultListener listener) {
		FGwan.sendLog("调用logout接口");
		// Clearing loggingIn lets ExitHandler run the exit flow in 300 ms. loggingOut stays set
		// until the next login message, which calls ndLogout before logging in.
		loggingIn = false;
		loggingOut = true;
		logoutListener = listener;
		logoutHandler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Created before the constructor body runs, like loginHandler.
	 */
	Handler logoutHandler = new ExitHandler(this);
	ResultListener logoutListener;

	@Override
	public void changeAccount(Context context, final ResultListener listener) {
		FGwan.sendLog("91切换账号,进入账号管理中心:1");
		// The account center's result code is handled exactly like a login and reported to the
		// given listener.
		NdCommplatform.getInstance().ndEnterAccountManage(context,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						FGwan.sendLog("91切换账号,进入账号管理中心:2----切换动作完成");
						onLoginResult(listener, code);
					}
				});
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		this.switchAccountListener = listener;
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {

	}
}
