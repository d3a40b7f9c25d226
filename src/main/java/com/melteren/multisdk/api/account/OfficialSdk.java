/*
 * Wraps a _5Gwan built from the InitBean's app id and key, forwarding login, logout, account
 * change and switch-account registration to it. Its com.cyberio.ResultListener callbacks
 * (onFinish, onFailture) are translated into this package's ResultListener (onSuccess,
 * onFailture). Payment does not go through _5Gwan: pay posts an order to the server itself and
 * hands the reply to PayHandler.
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

public class OfficialSdk implements SDKInterface {
	
	_5Gwan gwanSdk;
	
	public OfficialSdk(Context context, InitBean params){
		gwanSdk= new _5Gwan(context, params.getAppid(), params.getAppkey());
		// Only the app id is logged; the key is masked.
		FGwan.sendLog("初始化信息：key:"+params.getAppid()+" secret:***");
	}
	
	/**
	 * Passes a newer Context to the wrapped _5Gwan.
	 */
	public void setContext(Context context) {
		gwanSdk.setCurrentContext(context);
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername){
		
	}
	@Override
	public void setSwitchAccountListener(final ResultListener listener) {
		gwanSdk.setSwitchAccountListener(new com.cyberio.ResultListener(){

			@Override
			public void onFailture(int error, String msg) {
				FGwan.sendLog("切换账号失败");
				listener.onFailture(error, msg);
			}

			@Override
			public void onFinish(Bundle data) {
				FGwan.sendLog("切换账号成功" );
				listener.onSuccess(data);
			}
			
		});
	}

	@Override
	public void login(final Context c,ResultListener listener,LoginOptions options) {
		// With a null listener, login is skipped entirely and _5Gwan is never asked.
		if(listener!=null){
			gwanSdk.login(new LoginVerifyListener(c,listener));
		}
	}

	@Override
	public void pay(final Context context, final String productName, final String serverId, final int amount, final String billno, final ResultListener listener) {
		
		// Unlike the other adapters, an amount of 0 is posted as is, with no recharge dialog.
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id",SdkUtils.getAppid(context));
		requestParams.put("token",SdkUtils.getToken(context));
		requestParams.put("object", billno);
		// sign is the hash applied twice to "<sign key>_<token>"
		requestParams.put("sign",SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context)+"_"+SdkUtils.getToken(context))));
		requestParams.put("money",amount+"");
		requestParams.put("sid",serverId);
		requestParams.put("productName",productName);
		FGwan.sendLog("5G充值提交");
		HttpClient.post("https://app.sdkhost.example:9000/sdk/order/create.php", requestParams, new PayHandler(this, listener));
		
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// _5Gwan logs out first, then success is reported with an empty Bundle.
		this.gwanSdk.logout();
		listener.onSuccess(new Bundle());
	}


	@Override
	public void onResume() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void changeAccount(final Context context,final ResultListener callback) {
		gwanSdk.changeAccount(new com.cyberio.ResultListener(){

			@Override
			public void onFailture(int code, String message) {
				callback.onFailture(code, message);
			}

			@Override
			public void onFinish(Bundle bundle) {
				callback.onSuccess(bundle);
			}
			
		});
	}

}
