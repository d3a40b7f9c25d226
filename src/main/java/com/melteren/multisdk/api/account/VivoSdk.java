/*
 * Connects the Vivo channel to the SDKInterface contract. login stores the listener and starts
 * VivoActivity with type 0. verifyLogin takes a sign-in outcome and either reports cancellation or
 * posts the token to the verify endpoint. pay creates a server order whose reply VivoPayHandler
 * completes. The context and login listener are static so the static verifyLogin can reach them,
 * which means a VivoSdk must be constructed and login called before verifyLogin runs. Logout
 * succeeds at once, and the lifecycle, account-switch and role methods do nothing.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.VivoActivity;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

public class VivoSdk implements SDKInterface {
	/**
	 * Static so verifyLogin can read it; each constructor call overwrites it, so it holds the most
	 * recent instance's context.
	 */
	private static Context appContext;
	/**
	 * Set by login and read by verifyLogin and its reply handler; a later login replaces it for
	 * any verification still in flight.
	 */
	private static ResultListener loginListener;
	private InitBean initBean;
	/**
	 * Public static and replaced by each pay call with that call's listener.
	 */
	public static ResultListener payListener;

	public VivoSdk(final Context context, InitBean initBean) {
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:"
				+ initBean.getFgAppid());
		appContext = context;
		this.initBean = initBean;
	}

	/**
	 * A success of false reports code 205 with no network call. Otherwise the token and username
	 * are sent with the app id, device id and ad key, and the reply is handled inline with the
	 * same steps as LoginResultHandler.
	 */
	public static void verifyLogin(boolean success, String access_token,
			String username) {
		if (!success) {
			loginListener.onFailture(205, "取消登录");
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(appContext));
			params.put("device_id", SdkUtils.getDeviceId(appContext));
			params.put("ad_key", SdkUtils.getAdkey(appContext));
			params.put("access_token", access_token);
			params.put("username", username);
			FGwan.sendLog("调用登录接口:提交登录信息到GameHub");
			HttpClient.post("https://app.sdkhost.example:9000/sdk/user/verify.php", params, new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (msg.obj != null) {
						FGwan.sendLog("调用登录接口:从GameHub得到信息");
					}
					switch (msg.what) {
					case -1:
						loginListener.onFailture(203,
								"网络错误，请稍后重试");
						FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
						break;
					case 1:
						try {
							JSONObject obj = new JSONObject(msg.obj.toString());
							int state = obj.getInt("state");
							// A state other than 1 or 0 leaves loginListener uncalled.
							if (state == 1) {
								JSONObject data = obj.getJSONObject("data");
								Bundle bundle = new Bundle();
								String token = data.getString("token");
								SdkUtils.setToken(appContext, token);
								String userid = data.getString("userid");
								String username = data.getString("username");
								SdkUtils.setUsername(appContext, username);
								String pass_code = data
										.getString("pass_code");
								// The pass code is stored only in its ZipCodec-encoded form.
								SdkUtils.setPassword(appContext, ZipCodec.encode(pass_code));
								bundle.putString("token", token);
								bundle.putString("userid", userid);
								bundle.putString("username", username);
								FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息");
								loginListener.onSuccess(bundle);
							} else if (state == 0) {
								loginListener.onFailture(
										203,
										obj.getString("message"));
								FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："
										+ obj.getString("message"));
							}
						} catch (Exception e) {
							loginListener.onFailture(
									203, "登录失败，请稍后重试");
							FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："+e.getMessage());
						}
						break;
					default:
						loginListener.onFailture(203,
								"登录失败，请稍后重试");
						break;
					}
				}
			});
		}
	}

	@Override
	public void login(Context context, ResultListener listener,
			LoginOptions options) {
		loginListener = listener;
		Intent intent = new Intent(context,VivoActivity.class);
		intent.putExtra("type", 0);
		context.startActivity(intent);

	}

	@Override
	public void pay(final Context context, final String productName,
			final String sid, int money, final String object,
			final ResultListener listener) {
		payListener = listener;
		// A money of 0 means no amount was given. The recharge dialog asks for one and, on
		// success, calls pay again with the chosen money, so the order branch runs on that second
		// call. A dialog failure goes straight to the listener.
		if (money == 0) {
			SdkUtils.showRechargeDialog(context, FGwan.VIVO, new ResultListener() {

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
			// The sign is md5 applied twice to the appkey, an underscore and the stored token, so
			// it relies on a token saved by an earlier successful verification.
			params.put(
					"sign",
					SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_"
							+ SdkUtils.getToken(context))));
			params.put("money", (money + ""));
			params.put("sid", sid);
			params.put("productName", productName);
			HttpClient.post("https://app.sdkhost.example:9000/sdk/order/create.php", params,
					new VivoPayHandler(this, listener, context, object, sid));
		}

	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// Logout calls no Vivo API and reports success at once with an empty Bundle.
		listener.onSuccess(new Bundle());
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
