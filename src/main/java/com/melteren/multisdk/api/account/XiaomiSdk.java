/*
 * Adapts the MiCommplatform game SDK to SDKInterface. The constructor configures and initialises
 * the platform from an InitBean. Login runs the platform login, then verifies the account with a
 * remote server. Pay first creates a server-side order, then hands it to either the platform
 * payment or the _5Gwan payment. Platform callbacks are posted as Messages to loginHandler and
 * payHandler, which turn the result codes into ResultListener calls. Pay signs its order with
 * SdkUtils.getToken, the value that a verified login stores through SdkUtils.setToken.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONObject;

public class XiaomiSdk implements SDKInterface {
	/**
	 * Context given to the constructor; loginHandler uses it for every SdkUtils read and write,
	 * not the context passed to login.
	 */
	Context context;
	/**
	 * Overwritten by each login call, so loginHandler always reports to the listener of the most
	 * recent login.
	 */
	ResultListener resultListener;
	private InitBean initBean;

	/**
	 * getAppid must be a decimal integer string, or Integer.parseInt throws before
	 * MiCommplatform.Init runs. getLandScape of 0 selects vertical and any other value, such as 1,
	 * selects horizontal. The log lines print a literal mask in place of the key and secret.
	 */
	public XiaomiSdk(Context context, InitBean bean) {
		this.context = context;
		initBean = bean;

		FGwan.sendLog("调用初始化,adkey:" + bean.getFgAdKey() + " i:" + bean.getFgAppid()
				+ " k:***");

		FGwan.sendLog("初始化信息：key:" + initBean.getAppid() + " secret:***");
		MiAppInfo miAppInfo = new MiAppInfo();
		miAppInfo.setAppId(Integer.parseInt(initBean.getAppid()));
		miAppInfo.setAppKey(initBean.getAppkey());
		miAppInfo.setAppType(MiGameType.online);
		miAppInfo.setPayMode(PayMode.custom);
		miAppInfo.setOrientation(initBean.getLandScape() == 0 ? ScreenOrientation.vertical
				: ScreenOrientation.horizontal);
		MiCommplatform.Init(context, miAppInfo);
		FGwan.sendLog("初始化完成");
	}

	@Override
	public void login(Context context, ResultListener result, LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		if (context == null) {
			FGwan.sendLog("调用登录接口,context is null.");
		}
		resultListener = result;
		// The context is cast to Activity, so a non-Activity context throws ClassCastException.
		// The callback does no work itself: it forwards the code and account to loginHandler,
		// which runs them on that handler's thread.
		MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code, MiAccountInfo obj) {
				FGwan.sendLog("调用登录接口:小米登录完成，开始处理逻辑");
				Message msg = new Message();
				msg.what = code;
				msg.obj = obj;
				loginHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void logout(Context context, ResultListener result) {
		// Success is reported at once, before miLogout completes, and the logout callback ignores
		// every code it receives.
		result.onSuccess(new Bundle());
		MiCommplatform.getInstance().miLogout(new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				switch (code) {
				default:
					break;
				}
			}
		});
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		
	}

	@Override
	public void changeAccount(Context context, ResultListener result) {
		
	}

	@Override
	public void pay(final Context context, final String productName, final String sid, final int money,
			final String object, final ResultListener listener) {
		// A zero amount shows a recharge dialog and re-enters pay with the chosen amount. If the
		// bundle has no "money" key, getInt gives 0 and the dialog appears again.
		if (money == 0) {
			// 金额为0时先获取充值金额，再重新发起支付
			SdkUtils.showRechargeDialog(context, FGwan.MI, new ResultListener() {

				@Override
				public void onSuccess(Bundle bundle) {
					int money = bundle.getInt("money");
					pay(context, productName, sid, money, object, listener);
				}

				@Override
				public void onFailture(int code, String result) {
					listener.onFailture(code, result);
				}
			});
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// The sign is MD5 applied twice; for example, appkey "k" and token "t" give
			// md5(md5("k_t")).
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_"
					+ SdkUtils.getToken(context))));
			params.put("money", String.valueOf(money));// 充值金额
			params.put("sid", sid);
			params.put("productName", productName);
			// msg.what of 1 carries the response body, -1 marks a network error, and any other
			// value is reported as a generic payment failure.
			HttpClient.post("https://app.gamehub.example:9000/sdk/order/create.php", params, new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);

					switch (msg.what) {
					case 1:
						try {
							JSONObject json = new JSONObject(msg.obj.toString());
							int state = json.getInt("state");
							// On state 1, the data object is parsed into a PayBean whose type
							// picks the channel: 0 uses MiCommplatform, anything else uses _5Gwan.
							// A state other than 1 or 0 calls no listener.
							if (state == 1) {
								String dataStr = json.getString("data");
								Gson gson = new Gson();
								PayBean bean = gson.fromJson(dataStr, PayBean.class);
								int payChannel = bean.getType();
								if (payChannel == 0) {
									MiBuyInfoOnline minfo = new MiBuyInfoOnline();
									minfo.setCpOrderId(bean.getChange_id());
									// The server's change_id is used both as the order id and as
									// the user info, tying the platform payment back to the
									// created order.
									minfo.setCpUserInfo(bean.getChange_id());
									minfo.setMiBi(bean.getMoney());

									// Role details from the order response are passed to the
									// platform payment screen.
									Bundle cpInfo = new Bundle();
									cpInfo.putString("balance", bean.getGame_user_balance());
									cpInfo.putString("vip", bean.getGame_user_gamer_vip());
									cpInfo.putString("lv", bean.getGame_user_lv());
									cpInfo.putString("partyName", bean.getGame_user_party_name());
									cpInfo.putString("roleName", bean.getGame_user_role_name());
									cpInfo.putString("roleId", bean.getGame_user_roleid());
									cpInfo.putString("serverName", bean.getGame_user_server_name());
									MiCommplatform.getInstance().miUniPayOnline(
											(Activity) context, minfo, cpInfo,
											new OnPayProcessListener() {

												@Override
												public void finishPayProcess(int code) {
													Message msg = new Message();
													msg.what = code;
													// The caller's listener travels in msg.obj instead
													// of a field, so overlapping payments each report to
													// their own listener.
													msg.obj = listener;
													payHandler.sendMessage(msg);
												}
											});
								} else {
									// The _5Gwan payment uses the amount from the server's
									// PayBean, not the requested money, and maps its onFinish to
									// onSuccess.
									_5Gwan g = new _5Gwan(context, SdkUtils.getAppid(context),
											SdkUtils.getAppkey(context));
									g.pay(bean.getMoney(), object, sid, new com.cyberio.ResultListener() {

										@Override
										public void onFailture(int code, String message) {
											listener.onFailture(code, message);
										}

										@Override
										public void onFinish(Bundle bundle) {
											listener.onSuccess(bundle);
										}
									});
								}
							} else if (state == 0) {
								listener.onFailture(-1, json.getString("message"));
							}
						} catch (Exception e) {
							listener.onFailture(-1, "支付失败，请稍后重试");
						}
						break;
					case -1: // 网络错误
						listener.onFailture(-1, "网络错误，请稍后重试");
						break;
					default:
						listener.onFailture(-1, "支付失败，请稍后重试");
						break;
					}
				}
			});
		}

	}

	/**
	 * Posted only by pay's platform callback; every Message must carry the caller's ResultListener
	 * in obj. Like loginHandler, it is built with the no-argument Handler constructor while the
	 * object is created, so construction needs a thread with a Looper.
	 */
	Handler payHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			ResultListener result = (ResultListener) msg.obj;
			// Only code 0 succeeds. Every failure uses code 203, so callers can tell the reasons
			// apart only by the message text.
			switch (msg.what) {
			case 0:
				result.onSuccess(new Bundle());
				break;
			case -18006:// 当前有交易正在进行中
				result.onFailture(203, "当前有交易正在进行中");
				break;
			case -18004:// 用户取消了购买
				result.onFailture(203, "用户取消了购买");
				break;
			case -18003:
				result.onFailture(203, "购买失败，请稍后重试");
				break;
			default:
				result.onFailture(203, "购买失败，请稍后重试");
				break;
			}
		}
	};

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * Code 0 sends the account to the server for verification. Code -12 reports 205, and every
	 * other code reports 203.
	 */
	private Handler loginHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				MiAccountInfo accountInfo = (MiAccountInfo) msg.obj;
				RequestParams params = new RequestParams();
				params.put("app_id", SdkUtils.getAppid(context));
				params.put("device_id", SdkUtils.getDeviceId(context));
				params.put("ad_key", SdkUtils.getAdkey(context));

				// The uid is turned into a string by concatenation, and the session id and
				// nickname come straight from the platform account.
				params.put("uid", accountInfo.getUid() + "");
				params.put("session", accountInfo.getSessionId());
				params.put("nikename", accountInfo.getNikename());

				FGwan.sendLog("调用登录接口:提交登录信息到GameHub");

				HttpClient.post("https://app.gamehub.example:9000/sdk/user/verify.php", params,
						new Handler() {
							@Override
							public void dispatchMessage(Message msg) {
								super.dispatchMessage(msg);

								switch (msg.what) {
								case 1:
									try {
										JSONObject json = new JSONObject(msg.obj.toString());
										int state = json.getInt("state");
										if (state == 1) {
											JSONObject data = json.getJSONObject("data");
											String token = data.getString("token");
											// Token, username and the encoded pass_code are stored
											// before the listener runs, so the listener and later
											// pay calls see the new values. The returned Bundle
											// holds only token, userid and username.
											SdkUtils.setToken(context, token);
											String userid = data.getString("userid");
											String username = data.getString("username");
											SdkUtils.setUsername(context, username);
											// 更新缓存
											String pass = data.getString("pass_code");
											SdkUtils.setPassword(context, ZipCodec.encode(pass));

											Bundle obj = new Bundle();
											obj.putString("token", token);
											obj.putString("userid", userid);
											obj.putString("username", username);

											FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息");

											resultListener.onSuccess(obj);
										} else if (state == 0) {
											resultListener
													.onFailture(203, json.getString("message"));
											FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："
													+ json.getString("message"));
										}
									} catch (Exception e) {
										resultListener.onFailture(203, "登录失败，请稍后重试");
										FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常：" + e.getMessage());
									}
									break;
								case -1: // 网络错误
									resultListener.onFailture(203, "网络错误，请稍后重试");
									FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
									break;
								default:
									resultListener.onFailture(203, "登录失败，请稍后重试");
									break;
								}
							}
						});

				break;
			case -12:
				resultListener.onFailture(205, "取消登录");
				FGwan.sendLog("登录回调监听：取消登录，返回205");
				break;
			case -18006:
				resultListener.onFailture(203, "登录正在进行中");
				FGwan.sendLog("登录回调监听：登录正在进行中，返回203");
				break;
			case -102:
				resultListener.onFailture(203, "登录失败");
				FGwan.sendLog("登录回调监听：小米内部登录失败，返回203");
				break;
			default:
				resultListener.onFailture(203, "登录失败");
				FGwan.sendLog("登录回调监听：小米内部登录失败，返回203");
				break;
			}
		}
	};

}
