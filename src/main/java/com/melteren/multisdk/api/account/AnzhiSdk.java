/*
 * Adapts the Anzhi user center SDK to SDKInterface. The constructor registers app credentials and
 * one callback that branches on "callback_key" into login, pay and logout handling. A successful
 * Anzhi login goes through verifyLogin to the backend server, which returns a token, username and
 * pass code; these are saved through SdkUtils and reported to loginCallback. pay creates an order
 * on the same server and then pays through either Anzhi or _5Gwan, depending on the returned type.
 * The login and pay methods store their listeners in fields that the shared callback reads later,
 * and two flags decide whether a logout event ends the session or starts an automatic relogin.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import com.google.gson.Gson;

import org.json.JSONObject;

public class AnzhiSdk implements SDKInterface
{

	/**
	 * Set by login and pay and read by the Anzhi callback when results arrive, so each call
	 * replaces the listener of any earlier call.
	 */
	ResultListener loginCallback;
	ResultListener payCallback;
	private ResultListener switchAccountCallback;

	private Context context;
	private InitBean initBean;
	/**
	 * Set by logout so the next "key_logout" event is treated as expected; otherwise the event
	 * counts as external and triggers a relogin.
	 */
	boolean logoutRequested = false;
	/**
	 * Set when an external logout starts an automatic relogin, and read by verifyLogin to send
	 * that login's result to the switch-account listener.
	 */
	boolean reloginPending = false;

	public AnzhiSdk(Context context, final InitBean initBean)
	{
		this.context = context;
		this.initBean = initBean;
		CPInfo cpInfo = new CPInfo();
		cpInfo.setAppKey(initBean.getAppid());
		cpInfo.setSecret(initBean.getAppkey());
		cpInfo.setChannel("AnZhi");
		cpInfo.setGameName(initBean.getGameName());
		AnzhiUserCenter.getInstance().setCPInfo(cpInfo);
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback()
		{
			@Override
			public void onCallback(CPInfo info, final String result)
			{

				try
				{
					JSONObject json = new JSONObject(result);
					String callback_key = json.getString("callback_key");
					if ("key_login".equals(callback_key))
					{
						String code = json.getString("code");
						if ("200".equals(code))
						{
							// Login completion is posted to the main looper because it creates the
							// float view; that call casts the constructor's context, so this class
							// must be built with an Activity.
							new Handler(Looper.getMainLooper()).post(new Runnable()
							{
								public void run()
								{
									try
									{
										AnzhiUserCenter.getInstance().createFloatView((Activity) context);//显示悬浮窗
										JSONObject js = new JSONObject(result);
										String sid = js.getString("sid");
										String login_name = js.getString("login_name");
										String nick_name = js.getString("nick_name");
										verifyLogin(sid, login_name, nick_name);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							});
						}
						else
						{
							String desc = json.isNull("code_desc") ? "" : json.getString("code_desc");
							if (loginCallback != null)
							{
								loginCallback.onFailture(203, "登录失败:" + desc);
							}
							FGwan.sendLog("登录回调监听：安智登录失败：" + desc);
						}
					}
					else if ("key_pay".equals(callback_key))
					{
						String code = json.getString("code");
						if ("200".equals(code)) //支付成功！
						{
							// payCallback is the listener from the latest pay call.
							payCallback.onSuccess(new Bundle());
						}
						else
						{
							String code_desc = json.isNull("code_desc") ? "支付失败" : json.getString("code_desc");
							payCallback.onFailture(203, code_desc);
						}
					}
					else if ("key_logout".equals(callback_key))
					{

						if (logoutRequested)
						{
							// Logged out.
							logoutRequested = false;
						}
						else
						{
							reloginPending = true;
							// Logout not started by the game: log in again and report to the switch-account listener.
							AnzhiUserCenter.getInstance().login(context, false);
						}
					}
				}
				catch (Exception e)
				{

					FGwan.sendLog("安智回调监听出现异常" + e.getMessage());
				}
			}
		});
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername)
	{

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener)
	{
		this.switchAccountCallback = listener;

	}

	@Override
	public void changeAccount(final Context context, final ResultListener listener)
	{
	}

	final void verifyLogin(String sid, String uid, String uname)
	{

		if (reloginPending)
		{
			// loginCallback stays pointed at the switch-account listener after this, so later
			// results go there until login is called again.
			loginCallback = switchAccountCallback;
			reloginPending = false;
		}

		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		params.put("device_id", SdkUtils.getDeviceFingerprint(context));
		params.put("ad_key", SdkUtils.getAdkey(context));
		params.put("sid", sid);
		params.put("login_name", uid);
		params.put("nickname", uname);
		FGwan.sendLog("调用登录接口:提交登录信息到Orbix:login_name=" + uid);
		HttpClient.post("https://app.orbix.example:9000/sdk/user/verify.php", params, new Handler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				if (msg.obj != null)
				{
					FGwan.sendLog("调用登录接口:从Orbix得到信息:" + msg.what);
				}

				// HttpClient reports 1 for a response body in msg.obj and -1 for a network error;
				// any other code counts as a failure.
				switch (msg.what)
				{
					case 1:
						try
						{
							JSONObject json = new JSONObject(msg.obj.toString());
							// State 1 means success and state 0 carries a server message; any
							// other state notifies no listener.
							int state = json.getInt("state");
							if (state == 1)
							{
								JSONObject dataJson = json.getJSONObject("data");
								String token = dataJson.getString("token");
								SdkUtils.setToken(context, token);
								String accountId = dataJson.getString("userid");
								String username = dataJson.getString("username");
								SdkUtils.setUsername(context, username);
								String password = dataJson.getString("pass_code");
								// The pass code is encoded before saving because
								// SdkUtils.getPassCode decodes what it reads.
								SdkUtils.setPassword(context, ZipCodec.encode(password));
								Bundle bundle = new Bundle();
								bundle.putString("token", token);
								bundle.putString("userid", accountId);
								bundle.putString("username", username);
								FGwan.sendLog("调用登录接口:与Orbix交互成功，返回onSuccess信息:userid=" + accountId + ", username=" + username);
								if (loginCallback != null)
								{
									loginCallback.onSuccess(bundle);
								}
							}
							else if (state == 0)
							{
								if (loginCallback != null)
								{
									loginCallback.onFailture(203, json.getString("message"));
								}
								FGwan.sendLog("登录回调监听：Orbix服务器返回错误信息：" + json.getString("message"));
							}
						}
						catch (Exception e)
						{
							if (loginCallback != null)
							{
								loginCallback.onFailture(203, "登录失败，请稍后重试");
							}
							FGwan.sendLog("登录回调监听：处理Orbix交互得到信息出现异常：" + e.getMessage());
						}
						break;
					case -1:// 网络错误
						if (loginCallback != null)
						{
							loginCallback.onFailture(203, "网络错误，请稍后重试");
						}
						FGwan.sendLog("登录回调监听：跟Orbix服务器交互网络错误");
						break;
					default:
						if (loginCallback != null)
						{
							loginCallback.onFailture(203, "登录失败，请稍后重试");
						}
						break;
				}
			}
		});

	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options)
	{
		loginCallback = listener;
		AnzhiUserCenter.getInstance().login(context, false);
	}

	@Override
	public void pay(Context context, String productName, String sid, int money, final String object, final ResultListener listener)
	{
		payCallback = listener;
		// A zero amount opens the recharge dialog, and its result calls pay again with the amount
		// the user typed, which then takes the order branch.
		if (money == 0)
		{
			SdkUtils.showRechargeDialog(context, FGwan.ANZHI, new ResultListener()
			{
				@Override
				public void onFailture(int code, String message)
				{
					listener.onFailture(code, message);
				}

				@Override
				public void onSuccess(Bundle bundle)
				{
					int rechargeMoney = bundle.getInt("money");
					pay(context, productName, sid, rechargeMoney, object, listener);
				}
			});
		}
		else
		{

			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// The signature is an MD5 hex of an MD5 hex of the stored app key, "_" and the stored
			// token; for key "k" and token "t" it hashes "k_t" once, then hashes that hex string
			// again.
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_" + SdkUtils.getToken(context))));
			params.put("money", "" + money);
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("提交参数：sid=" + sid + ", money=" + money + ", productName=" + productName);
			HttpClient.post("https://app.orbix.example:9000/sdk/order/create.php", params, new Handler()
			{
				@Override
				public void dispatchMessage(Message msg)
				{
					super.dispatchMessage(msg);
					switch (msg.what)
					{
						case 1:
							try
							{
								FGwan.sendLog("得到数据：" + msg.obj.toString());
								JSONObject json = new JSONObject(msg.obj.toString());
								int state = json.getInt("state");
								if (state == 1)
								{
									String payBeanJson = json.getString("data");
									PayBean payBean = new Gson().fromJson(payBeanJson, PayBean.class);
									// Type 0 pays through Anzhi, and that result returns later
									// through the "key_pay" callback to payCallback. Any other
									// type pays through _5Gwan with the stored appid and appkey
									// and reports straight to the listener.
									if (payBean.getType() == 0)
									{
										//走安智支付
										AnzhiUserCenter.getInstance().pay(context, 0, payBean.getMoney(), payBean.getProductName(), payBean.getChange_id());
									}
									else
									{
										_5Gwan _5gwanSDK = new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getAppkey(context));
										//走三方支付
										_5gwanSDK.pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener()
										{
											@Override
											public void onFailture(int code, String message)
											{
												listener.onFailture(code, message);
											}

											@Override
											public void onFinish(Bundle bundle)
											{
												listener.onSuccess(bundle);
											}
										});
									}
								}
								else if (state == 0)
								{

									listener.onFailture(203, json.getString("message"));
								}
							}
							catch (Exception e)
							{
								listener.onFailture(203, "支付失败，请稍后重试");
							}
							break;
						case -1:// 网络错误
							listener.onFailture(203, "网络错误，请稍后重试");
							break;
						default:
							listener.onFailture(203, "支付失败，请稍后重试");
							break;
					}
				}
			});
		}
	}

	@Override
	public void logout(Context context, ResultListener listener)
	{
		// Success is reported before the SDK logout runs. The flag is set before logout so the
		// "key_logout" event that follows does not start a relogin.
		listener.onSuccess(new Bundle());
		logoutRequested = true;
		AnzhiUserCenter.getInstance().logout(context);
		try
		{
			// gameOver needs an Activity; a failing cast or call is only printed, so the logout
			// still counts as done.
			AnzhiUserCenter.getInstance().gameOver((Activity) context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onResume()
	{
		try
		{
			// The float icon is shown on resume and hidden in onStop, and any SDK exception is
			// printed and ignored so the lifecycle callbacks never fail.
			AnzhiUserCenter.getInstance().showFloaticon();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onStop()
	{
		try
		{

			AnzhiUserCenter.getInstance().dismissFloaticon();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
