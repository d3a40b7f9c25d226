/*
 * Receives the Meizu game center login result and forwards a successful login to server
 * verification. On success, the uid and session are posted to the verification endpoint together
 * with the app id, device id and ad key read from the wrapper's context, and LoginHandler handles
 * the reply. Cancel reports 205, and any other code reports 201.
 */
package com.melteren.multisdk.api.account;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.meizu.gamecenter.sdk.MzAccountInfo;
import com.meizu.gamecenter.sdk.MzLoginListener;

class MeizuLoginHolder implements MzLoginListener {
	/**
	 * Supplies the context for the SdkUtils reads and for the LoginHandler.
	 */
	final MeizuSdk meizuSdk;
	private final ResultListener listener;
	MeizuLoginHolder(MeizuSdk meizuSdk,final ResultListener listener) {
		this.meizuSdk=meizuSdk;
		this.listener=listener;
	}

	@Override
	public void onLoginResult(int code, MzAccountInfo account, String errorMsg) {
		switch (code) {
		case MzLoginListener.CODE_SUCCESS:
			RequestParams params=new RequestParams();
			params.put("app_id",SdkUtils.getAppid(meizuSdk.context));
			params.put("device_id",SdkUtils.getDeviceId(meizuSdk.context));
			params.put("ad_key",SdkUtils.getAdkey(meizuSdk.context));
			params.put("uid", account.getUid());
			params.put("session", account.getSession());
			FGwan.sendLog("调用登录接口:提交登录信息到Acme:uid="+account.getUid());
			HttpClient.post("https://app.acme.example:9000/sdk/user/verify.php", params, new LoginHandler(null, listener, meizuSdk.context));
			break;
		case MzLoginListener.CODE_CANCEL:
			listener.onFailture(205, "取消登录");
			FGwan.sendLog("登录回调监听：取消登录，返回205");
			break;
		default:
			listener.onFailture(201, "登录失败，请稍后重试");
			FGwan.sendLog("登录回调监听：魅族自身登录失败，返回201给回调，错误信息："+errorMsg);
			break;
		}
	}
}
