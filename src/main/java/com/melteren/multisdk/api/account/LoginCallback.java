/*
 * Receives login results from two vendor login SDKs and turns them into the shared ResultListener
 * protocol. On Gfan success, the uid and token are posted to the verification endpoint together
 * with the app id, device id and ad key from SdkUtils, and a LoginHandler parses the reply. On
 * AppChina success, the ticket goes to the owning YingyonghuiSdk, the login activity is closed and
 * a floating toolbar is shown. Vendor failures map to code 201 for Gfan and 203 for AppChina.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.YYHToolBar;
import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

/**
 * The login callback of JifengSdk (Gfan: onSuccess / onError(int)) and of YingyonghuiSdk
 * (AppChina: onLoginSuccess / onLoginError / onError(Activity, ErrorMsg)); outer is null for
 * JifengSdk.
 */
class LoginCallback extends CallBackListener implements GfanUCCallback {
    /**
     * Owning AppChina wrapper, whose verifyTicket and toolBar are used on login success; it is
     * null when built with the Gfan constructor, so onLoginSuccess needs the AppChina constructor.
     */
    final YingyonghuiSdk outer;
	private final ResultListener listener;
	private final Context context;
	LoginCallback(JifengSdk jifengSdk, Context context,final ResultListener listener) {
		this.context=context;
		this.listener=listener;
		this.outer=null;
	}

    LoginCallback(YingyonghuiSdk yingyonghuiSdk, Context context, ResultListener resultListener) {
        outer = yingyonghuiSdk;
        this.context = context;
        listener = resultListener;
    }

	@Override
	public void onSuccess(User user, int loginType) {
		RequestParams params=new RequestParams();
		params.put("app_id",SdkUtils.getAppid(context));
		params.put("device_id",SdkUtils.getDeviceId(context));
		params.put("ad_key",SdkUtils.getAdkey(context));
		// Appending "" turns the uid into a String for the request.
		params.put("uid", user.getUid()+"");
		params.put("token", user.getToken());
		FGwan.sendLog("调用登录接口:提交登录信息到Acme");
		// The verification result reaches the listener through LoginHandler, not through this
		// method.
		HttpClient.post("https://app.acme.example:9000/sdk/user/verify.php", params, new LoginHandler(this, listener, context));
	}

	@Override
	public void onError(int loginType) {
		listener.onFailture(201, "当前无登陆用户");
		FGwan.sendLog("登录回调监听：Jifeng自身登录失败，返回201给回调，jifeng logintype："+loginType);
	}

    @Override
    public void onError(Activity activity, ErrorMsg msg) {
        // A null message is replaced by an empty string before it reaches the listener.
        listener.onFailture(203, msg.message == null ? "" : msg.message);
    }

    @Override
    public void onLoginError(Activity activity, LoginErrorMsg msg) {
        listener.onFailture(203, msg.message == null ? "" : msg.message);
        // Status 100 also closes the login activity; other error statuses leave it open.
        if (msg.status == 100) {
            activity.finish();
        }
    }

    @Override
    public void onLoginSuccess(Activity activity, Account account) {
        String ticket = account.ticket;
        outer.verifyTicket(ticket);
        activity.finish();
        if (outer.toolBar == null) {
            // The toolbar is built once per wrapper and reused on later logins; the orientation
            // argument is 0 when initBean reports landscape (1) and 1 otherwise, and context must
            // be an Activity because of the cast.
            outer.toolBar = new YYHToolBar((Activity) context,
                    2, 1, YingyonghuiSdk.initBean.getLandScape() == 1 ? 0 : 1, true, new AccountCenterLogoutListener(this, context));
        }
        if (outer.toolBar != null) {
            outer.toolBar.show();
        }
    }
}
