/*
 * Adapts MzGameCenterPlatform to SDKInterface: login opens the platform login with a
 * MeizuLoginHolder callback, and pay creates an order on the game's server whose reply goes to
 * MeizuPayHandler. An amount of 0 first shows a recharge dialog and re-enters pay with the chosen
 * amount. logout only reports success, and the other hooks are empty.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;

/**
 * 魅族SDK
 */
public class MeizuSdk implements SDKInterface {

	/**
	 * Stored by the constructor; login and pay use the Context given to each call instead.
	 */
	Context context;
	private InitBean initBean;
	public MeizuSdk(Context context,InitBean initBean) {
		this.context=context;
		this.initBean=initBean;
		FGwan.sendLog("调用初始化,adkey:"+initBean.getFgAdKey()+" i:"+initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid());
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		// context must be an Activity, or the cast throws ClassCastException.
		MzGameCenterPlatform.login((Activity)context, new MeizuLoginHolder(this, listener));
	}

	@Override
	public void pay(final Context context, final String productName,final String sid, int money,
			final String object, final ResultListener listener) {
		// Example: pay(ctx, name, sid, 0, obj, l) shows the dialog; if it returns money=600, pay
		// runs again with 600 and posts the order. A dialog failure goes straight to the caller's
		// listener.
		if (money==0) {
			SdkUtils.showRechargeDialog(context, FGwan.MEIZU, new ResultListener() {

				@Override
				public void onSuccess(Bundle data) {
					int m=data.getInt("money");
					pay(context, productName, sid, m, object, listener);
				}

				@Override
				public void onFailture(int stateCode, String msg) {
					listener.onFailture(stateCode, msg);
				}
			});
		}else {
			RequestParams params=new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context)+"_"+SdkUtils.getToken(context))));
			params.put("money", money+"");
			params.put("sid", sid);
			params.put("productName", productName);
			HttpClient.post("https://app.acme.example:9000/sdk/order/create.php", params, new MeizuPayHandler(this, listener, context, object, sid));
		}
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		listener.onSuccess(new Bundle());
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename,
			String serverid, String servername) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

}
