/*
 * Adapts the Duoku platform to SDKInterface. login starts DkActivity with the app id, key and
 * orientation, and the static loginCallback parses the platform's login answer, passing a
 * successful one to verifyLogin, which posts the user id, name and session to the server's verify
 * endpoint. A verified reply stores the token, user name and encoded pass code through SdkUtils,
 * and pay later builds its order request and signature from saved values. Context, InitBean and
 * the login listener are static, so the constructor must run before login and login before
 * loginCallback is used; a newer instance overwrites them for every caller.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;
import com.melteren.multisdk.DkActivity;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多酷SDK
 */
public class DuokuSdk implements SDKInterface{

	/**
	 * Set only by the constructor and read by verifyLogin and the destroy calls, so it is null
	 * until a DuokuSdk has been built.
	 */
	private static Context context;
	private static InitBean initBean;  //初始化参数
	/**
	 * Static because loginCallback is static; login assigns it, and a callback that arrives before
	 * any login would call methods on null.
	 */
	public static ResultListener loginListener ;	//登录结果监听
	/**
	 * state_code 1021 carries user_name, user_id and user_sessionid and goes on to server
	 * verification, 1106 reports a cancel as code 205, and 1004 releases the platform and ends the
	 * process; other codes only log.
	 */
	public static IDKSDKCallBack loginCallback = new IDKSDKCallBack() {
		public void onResponse(String response) {
			
			FGwan.sendLog("多酷登录信息:"+response);
			try {
				int stateCode = 0;
				String userName = "";
				String userId = ""; // 用户ID
				String userSessionId = ""; // 会话ID
				JSONObject jsonObject = new JSONObject(response);
				stateCode = jsonObject.getInt("state_code");
				if (1021 == stateCode) {
					userName = jsonObject.getString("user_name");
					userId = jsonObject.getString("user_id");
					userSessionId = jsonObject.getString("user_sessionid");
					verifyLogin(loginListener,userId,userName,userSessionId);
				}else if(1106 ==stateCode){
					//用户取消登录
					loginListener.onFailture(205,"用户取消登录");
					FGwan.sendLog("登录回调监听：用户取消登录，返回205");
				}else if(1004 ==stateCode){
					//帐号状态变更，需要重新登录
					FGwan.sendLog("多酷状态变更，需要重新登录");
					
					// DkPlatform.destroy runs before System.exit(0); if destroy throws, the
					// process still ends, with exit status 1.
					try {
						FGwan.sendLog("注销百度资源");
						DkPlatform.destroy(context);
						System.exit(0);
					} catch (Exception e) {
						FGwan.sendLog("注销百度资源出现异常："+e.getMessage());
						System.exit(1);
						e.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				loginListener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("多酷登录出现异常:"+e.getMessage());
				e.printStackTrace();
			}
		}
	};


	/**
	 * Sends the platform's user id, name and session together with the app id, device id and ad
	 * key read from SdkUtils. The anonymous Handler receives the outcome and reports it to the
	 * listener passed in, not to the static loginListener.
	 */
	public static void verifyLogin(final ResultListener listener,String uId,String userName,String sessionId) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		params.put("device_id", SdkUtils.getDeviceId(context));
		params.put("ad_key", SdkUtils.getAdkey(context));
		params.put("uid", uId);
		params.put("userName", userName);
		params.put("sessionid", sessionId);

		FGwan.sendLog("调用登录接口:提交登录信息到Acme");
		
		// dispatchMessage runs the default dispatch first, then maps msg.what: -1 is a network
		// error, 1 carries the response body in msg.obj, and every other value is a generic
		// failure, all as code 203.
		HttpClient.post("https://sdk-host.example:9000/sdk/user/verify.php", params, new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if (msg.obj!=null) {
					FGwan.sendLog("调用登录接口:从Acme得到信息");
				}
				
				
				switch (msg.what) {
				default:
					listener.onFailture(203, "登录失败，请稍后重试");
					break;
					
				case -1:
					listener.onFailture(203,"网络错误，请稍后重试");
					FGwan.sendLog("登录回调监听：跟Acme服务器交互网络错误");
					break;
				case 1:
					try {
							// A state of 1 holds a data object with token, userid, username and
							// pass_code, 0 forwards the server's message, and any other state
							// calls nothing.
							JSONObject json = new JSONObject(msg.obj.toString());
							int state = json.getInt("state");
							if (state == 1) {
								JSONObject data = json.getJSONObject("data");
								String token = data.getString("token");
								SdkUtils.setToken(context, token);
								String userId = data.getString("userid");
								String userName = data.getString("username");
								SdkUtils.setUsername(context, userName);
								String passCode = data.getString("pass_code");
								// pass_code is stored only in ZipCodec-encoded form, through
								// setPassword.
								String encodePassCode = ZipCodec.encode(passCode);
								SdkUtils.setPassword(context, encodePassCode);
								
								// The Bundle gives the game the token, userid and username but not
								// the pass code.
								Bundle bundle = new Bundle();
								bundle.putString("token", token);
								bundle.putString("userid", userId);
								bundle.putString("username", userName);
								FGwan.sendLog("调用登录接口:与Acme交互成功，返回onSuccess信息");
								listener.onSuccess(bundle);
								
							}else if(state==0){
								listener.onFailture(203, json.getString("message"));
								FGwan.sendLog("登录回调监听：Acme服务器返回错误信息："+json.getString("message"));
							}
					} catch (Exception e) {
						listener.onFailture(203, "登录失败，请稍后重试");
						FGwan.sendLog("登录回调监听：处理Acme交互得到信息出现异常："+e.getMessage());
					
					}
					break;
				}
			}
			
		});
		
	}
	
	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {

	}

	/**
	 * Assigns the shared statics; the logs print the ad key and ids, with secret values written as
	 * ***.
	 */
	public DuokuSdk(Context context, InitBean initBean) {
		DuokuSdk.context = context;
		DuokuSdk.initBean = initBean;

		FGwan.sendLog("调用初始化,adkey:"+initBean.getFgAdKey()+" i:"+initBean.getFgAppid()+" k:***");
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid()+" secret:***");
		
	}

	// 登录方法
	@Override
	public void login(Context context, ResultListener listener,LoginOptions options) {
		DuokuSdk.loginListener = listener;
		
		// DkActivity receives the app id, app key and the InitBean's landScape flag as extras.
		Intent intent = new Intent(context,DkActivity.class);
		intent.putExtra("appid", initBean.getAppid());
		intent.putExtra("appkey", initBean.getAppkey());
		intent.putExtra("landScape", initBean.landScape);
		context.startActivity(intent);
	}
	

	// 悬浮窗切换账号回调
	public static void setSuspendWindowCallback(final Context context) {
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			public void onResponse(String response) {
				FGwan.sendLog("百度切换账号:"+response);
				int stateCode = 0;
				try {
					JSONObject jsonObject = new JSONObject(response);
					stateCode = jsonObject.getInt("state_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (stateCode == 2005) {
					
					try {
						FGwan.sendLog("注销百度资源");
						DkPlatform.destroy(DuokuSdk.context);
						System.exit(0);
					} catch (Exception e) {
						FGwan.sendLog("注销百度资源出现异常："+e.getMessage());
						System.exit(1);
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void pay(Context context, String productName, String serverId,
			int money, String gameInfo, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		params.put("token", SdkUtils.getToken(context));
		params.put("object", gameInfo);
		
		// sign：两个本地保存的值用 _ 拼接后两次计算摘要
		params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context) + "_" + SdkUtils.getToken(context))));
		// money is sent as its decimal text, so 600 becomes "600".
		params.put("money", money+"");
		params.put("sid", serverId);
		params.put("productName", productName);
		
		FGwan.sendLog("调用支付接口:提交支付信息到Acme");
		// The reply is handled by PayOrderHandler, which receives this instance, the listener, the
		// context, gameInfo and serverId.
		HttpClient.post("https://sdk-host.example:9000/sdk/order/create.php", params, new PayOrderHandler(this,listener,context,gameInfo,serverId));
	}


	@Override
	public void logout(Context context, ResultListener listener) {
		// Success is reported before the platform is asked to log out.
		listener.onSuccess(new Bundle());
		DkPlatform.doDKUserLogout();
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}


	private static ResultListener switchAccountListener ;
	@Override
	public void onStop() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		FGwan.sendLog("游戏方主动掉切换账号,--多酷切换账号");
		// Reuses login with null options, which replaces the stored loginListener with this
		// listener.
		login(context, listener, null);
	}

}
