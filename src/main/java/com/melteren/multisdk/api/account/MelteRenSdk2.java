package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

public class MelteRenSdk2 implements SDKInterface
{
	ResultListener loginListener;
	private ResultListener payListener;
	
	private Context context;
	private InitBean initBean;
	
	public MelteRenSdk2(Context context, InitBean bean)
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
	}

	@Override
	public void pay(final Context context, final String productName, final String sid, int money,
							  final String object, final ResultListener listener)
	{
		payListener = listener;
		if (0 == money)
		{
			// 未指定金额时先获取金额，再重新发起支付
			SdkUtils.requestPayMoney(context, 12, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle values)
				{
					int money = values.getInt("money");
					pay(context, productName, sid, money, object, loginListener);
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
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			String app_key = SdkUtils.getAppKey(context);
			String token = SdkUtils.getToken(context);
			params.put("sign", SdkUtils.hash(SdkUtils.hash(app_key + '_' + token)));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			
			HttpClient.post("http://app.playhub.example:9000/sdk/order/create.php", params, new OrderCreateHandler(this, listener, context, object, sid));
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
	public void submitRoleInfo(String zoneId, String zoneName, String roleId, String roleName, String roleLevel)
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
