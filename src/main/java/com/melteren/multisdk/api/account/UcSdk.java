/*
 * Implements SDKInterface on top of UC's game SDK, initializing UC lazily on the first login
 * through a shared static flag. Login results go to a single LoginCallbackHolder, which shows the
 * floating button and verifies the session with the server. pay creates a server order and lets
 * UcPayHandler choose the payment route. logout shows UC's exit dialog on the main thread.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;

public class UcSdk implements SDKInterface
{
	
	/**
	 * Listener of the most recent login call; each login replaces it.
	 */
	ResultListener loginListener;
	/**
	 * Read by LoginCallbackHolder for the floating-button cast and the verify parameters, so it
	 * must be an Activity by the time a login succeeds.
	 */
	Context context;
	private InitBean initBean;
	
	/**
	 * Static, so it is shared by every UcSdk instance; only a successful init callback sets it.
	 */
	private static boolean ucInitialized = false;
	private UCCallbackListener<String> ucCallback = new LoginCallbackHolder(this);
	
	/**
	 * Only stores its arguments and logs them with secrets masked; UC itself is initialized on the
	 * first login.
	 */
	public UcSdk(final Context context, InitBean bean)
	{
		this.context = context;
		this.initBean = bean;
		FGwan.sendLog("调用初始化,adkey:" + bean.getFgAdKey() + " i:" + bean.getFgAppid()
						+ " k:***");
		FGwan.sendLog("初始化信息：key:" + bean.getAppid() + " secret:***");
		FGwan.sendLog("初始化完成");
	}
	
	public void initUc(final Context context, InitBean bean, final ResultListener listener)
	{
		try
		{
			GameParamInfo gameParamInfo = new GameParamInfo();
			// App id, game id and server id must parse as integers; a NumberFormatException
			// reaches the generic catch and becomes failure -1.
			gameParamInfo.setCpId(Integer.parseInt(bean.getAppid()));
			gameParamInfo.setGameId(Integer.parseInt(bean.getGameId()));
			gameParamInfo.setServerId(Integer.parseInt(bean.getServerId()));
			gameParamInfo.setFeatureSwitch(new FeatureSwitch(true, false));
			
			if (1 == bean.getLandScape())
			{
				UCGameSDK.defaultSDK().setOrientation(
										UCOrientation.LANDSCAPE);
			}
			else
			{
				UCGameSDK.defaultSDK().setOrientation(
										UCOrientation.PORTRAIT);
			}
			UCGameSDK.defaultSDK().setLoginUISwitch(
									UCLoginFaceType.USE_WIDGET);
			
			// Debug mode is on only when getUcDebug() is 1, and that flag is read from the
			// initBean field, not from the bean argument.
			UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.DEBUG, initBean.getUcDebug() == 1, gameParamInfo, new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String msg)
				{
					onInitResult(statuscode, msg);
				}
				
				protected void onInitResult(int statuscode, String msg)
				{
					// Code 0 sets the shared flag and reports success, -100 fails with -1, and any
					// other code calls nothing.
					switch (statuscode)
					{
						case 0: // 初始化SDK成功
							ucInitialized = true;
							listener.onSuccess(new Bundle());
							break;

						case -100: // 初始化SDK失败
							listener.onFailture(-1, msg);
							break;

						default:
							break;
					}
				}
			});
		}
		catch (UCCallbackListenerNullException e)
		{
			e.printStackTrace();
			listener.onFailture(-1, e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			listener.onFailture(-1, e.getMessage());
		}
	}
	
	@Override
	public void setSwitchAccountListener(ResultListener listener)
	{
	}
	@Override
	public void login(Context context, ResultListener listener, LoginOptions options)
	{
		FGwan.sendLog("调用登录接口");
		this.loginListener = listener;
		
		// With UC already initialized the login opens at once; otherwise init runs first and the
		// login opens from its success callback. Init failure is reported as 203, and a
		// null-listener error from UC login as 201.
		if(ucInitialized)
		{
			try
			{
				UCGameSDK.defaultSDK().login((Activity) context, ucCallback);
			}
			catch (UCCallbackListenerNullException e)
			{
				listener.onFailture(
						201, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：UC自身登录失败，返回201给回调，错误信息：" + e.getMessage());
				e.printStackTrace();
			}
		}
		else
		{
			//未初始化
			initUc(context, initBean, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle values)
				{
					try
					{
						initBean.getGameName();
						UCGameSDK.defaultSDK().login((Activity) context, ucCallback);
					}
					catch (UCCallbackListenerNullException e)
					{
						listener.onFailture(
								201, "登录失败，请稍后重试");
						FGwan.sendLog("登录回调监听：UC自身登录失败，返回201给回调，错误信息：" + e.getMessage());
					}
				}
				
				@Override
				public void onFailture(int status, String msg)
				{
					listener.onFailture(203, "登录失败，请稍后重试");
					FGwan.sendLog("初始化失败：" + msg);
				}
			});
		}
	}

	@Override
	public void pay(Context context, String productName, String sid, int money,
							  String object, ResultListener listener)
	{
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		params.put("token", SdkUtils.getToken(context));
		params.put("object", object);
		String app_key = SdkUtils.getAppkey(context);
		String token = SdkUtils.getToken(context);
		// The sign is an MD5 of the MD5 of app key, underscore and token; for app key k and token
		// t it is md5(md5("k_t")).
		params.put("sign", SdkUtils.md5(SdkUtils.md5(app_key + '_' + token)));
		params.put("money", money + "");
		params.put("sid", sid);
		params.put("productName", productName);
		FGwan.sendLog("支付提交参数");
		
		HttpClient.post("https://app.playhub.example:9000/sdk/order/create.php", params, 
				new UcPayHandler(this, listener, context, object, sid));
	}

	@Override
	public void logout(Context context, final ResultListener listener)
	{
		try
		{
			// The exit dialog runs on the main looper, so the listener is called later and on that
			// thread; an exception while posting is only logged.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new UcExitRunnable(this, context, listener));
		}
		catch (Exception e)
		{
			FGwan.sendLog("UC退出时发生异常：" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume()
	{		
	}
	
	@Override
	public void onStop()
	{		
	}
	
	@Override
	public void changeAccount(Context context, ResultListener listener)
	{
		FGwan.sendLog("游戏方主动切换账号,进入UC切换账号");
		// Switching account repeats login with the new listener; login does not read options.
		login(context, listener, null);
	}

	@Override
	public void submitRoleInfo(String sid, String roleId, String roleName, String zoneId, String zoneName)
	{
		try
		{
			JSONObject jo = new JSONObject();
			jo.put("roleId", roleId);
			jo.put("roleName", roleName);
			jo.put("roleLevel", "");
			jo.put("zoneId", zoneId);
			jo.put("zoneName", zoneName);
			
			FGwan.sendLog("提交用户游戏信息到UC：" + jo.toString());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jo);
		}
		catch (Exception e)
		{
			FGwan.sendLog("提交用户游戏信息到UC发生异常：" + e.getMessage());
		}
	}
	
    final void createFloatButton(final Activity activity)
    {
        // runOnUiThread runs the creation at once when already on the UI thread, and posts it
        // otherwise.
        activity.runOnUiThread(new UcFloatButtonRunnable(this, activity));
    }
}
