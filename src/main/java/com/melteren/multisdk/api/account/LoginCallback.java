package com.melteren.multisdk.api.account;

import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

class LoginCallback implements GfanUCCallback {
	private final ResultListener listener;
	private final Context context;
	LoginCallback(MelteRenSdk this_, Context context,final ResultListener listener) {
		this.context=context;
		this.listener=listener;
	}
	@Override
	public void onSuccess(User user, int loginType) {
		RequestParams params=new RequestParams();
		params.put("app_id",SdkUtils.getAppId(context));
		params.put("device_id",SdkUtils.getDeviceId(context));
		params.put("ad_key",SdkUtils.getAdKey(context));
		params.put("uid", user.getUid()+"");
		params.put("token", user.getToken());
		FGwan.sendLog("调用登录接口:提交登录信息到Acme:"+ZipCodec.encode(params.toString()));
		HttpClient.request("http://app.acme.example:9000/sdk/user/verify.php", params, new LoginHandler(this, listener, context));
	}

	@Override
	public void onError(int loginType) {
		listener.onFailture(201, "当前无登陆用户");
		FGwan.sendLog("登录回调监听：Jifeng自身登录失败，返回201给回调，jifeng logintype："+loginType);
	}



}
