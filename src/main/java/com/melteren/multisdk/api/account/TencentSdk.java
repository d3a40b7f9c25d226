/*
 * Implements SDKInterface over _5Gwan for login and over the game's order server for payment.
 * login builds a fresh _5Gwan from the app id and key in SdkUtils and routes the result through
 * LoginVerifyListener. pay creates an order and hands the reply to OrderCreateHandler, first
 * asking for an amount through a recharge dialog when given 0. logout only reports success, and
 * the remaining hooks are empty.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

public class TencentSdk implements SDKInterface
{
	/**
	 * loginListener and payListener keep the listener of the latest login and pay calls; each call
	 * replaces the previous one.
	 */
	ResultListener loginListener;
	private ResultListener payListener;
	
	private Context context;
	private InitBean initBean;
	
	public TencentSdk(Context context, InitBean bean)
	{
		this.context = context;
		this.initBean = bean;
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener)
	{
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options)
	{	
		loginListener = listener;
		// A new _5Gwan is constructed on every login; the constructor's InitBean is not consulted.
		new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getAppkey(context)).login(new LoginVerifyListener(context, listener));
	}

	@Override
	public void pay(final Context context, final String productName, final String sid, int money,
							  final String object, final ResultListener listener)
	{
		payListener = listener;
		if (0 == money)
		{
			// 未指定金额时先获取金额，再重新发起支付
			SdkUtils.showRechargeDialog(context, FGwan.TENCENT, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle values)
				{
					int money = values.getInt("money");
					pay(context, productName, sid, money, object, listener);
				}
				
				@Override
				public void onFailture(int status, String msg)
				{
					listener.onFailture(status, msg);
				}
			});
		}
		else
		{
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			String app_key = SdkUtils.getAppkey(context);
			String token = SdkUtils.getToken(context);
			// sign is md5 applied twice to app key + '_' + token. The char '_' joins as the
			// character, not its numeric code, because the left operand is already a String.
			params.put("sign", SdkUtils.md5(SdkUtils.md5(app_key + '_' + token)));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			
			HttpClient.post("https://app.playhub.example:9000/sdk/order/create.php", params, new OrderCreateHandler(this, listener, context, object, sid));
		}
	}

	@Override
	public void logout(Context context, ResultListener listener)
	{
		listener.onSuccess(new Bundle());
	}
	
	@Override
	public void changeAccount(Context context, ResultListener listener)
	{
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername)
	{
	}

	@Override
	public void onResume()
	{		
	}
	
	@Override
	public void onStop()
	{		
	}
}
