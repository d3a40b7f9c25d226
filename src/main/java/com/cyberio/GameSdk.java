/*
 * Entry point a game uses for login, user info and payment against the SDK's HTTP services. Each
 * constructor saves the app id, the encoded app key and a chosen ad key through SdkUtils. It also
 * stores the context in a static field, which the payment dialog and its listeners read back. pay
 * opens a PayWebDialog on a signed pay_step1 URL, and the web client saves the order's change_id
 * as the credential. When the dialog closes, PayDismissListener either reports at once or sends a
 * delayed message to resultHandler, and queryOrder checks an order by that credential. The static
 * fields are shared by every instance, so the last constructor or setAppContext call decides which
 * context is used.
 */
package com.cyberio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.talvodex.kefu.widget.FloatWindowService;
import android.app.ProgressDialog;
import com.melteren.multisdk.net.RequestParams;
import com.cyberio.util.AppUtil;
import com.melteren.multisdk.util.ZipCodec;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

public class GameSdk
{
	private String appId = "";
	private String adKey = "";
	private String appKey = "";
	/**
	 * Shared by all instances and read statically by PayWebViewClient and PayDismissListener, so
	 * it has to be set before a payment starts.
	 */
	static public Context appContext;
	/**
	 * Read by PayDismissListener when the pay dialog closes: when true, the outcome is looked up
	 * by order instead of being reported as finished.
	 */
	boolean needsRetry = false;
	public static boolean sdkReady = false;
	public static boolean dialogShowing = false;
	public static boolean payInProgress = false;
	static public ResultListener resultListener;
	private final String flagOn = "1";
	private final String flagOff = "0";
	private final String flagEnabled = "1";
	private ProgressDialog loadingDialog;
	/**
	 * Receives the delayed order-check messages: what 1 from PayDismissListener after 1 s, and
	 * what 2 and 3 from the retry listeners after 10 s and 30 s.
	 */
	Handler resultHandler = new PayResultHandler(this);
	/**
	 * Reset to false by each new PayWebViewClient and set to true once a page with deposit_card=1
	 * finishes, which arms the Alipay page check.
	 */
	static boolean awaitingAlipayReturn = false;

	public GameSdk(Context context, String appId, String appKey) {
		appContext = context;
		this.appId = appId;
		this.appKey = appKey;
		SdkUtils.setAppId(context, this.appId);
		// The app key is stored only in encoded form; queryOrder decodes it with ZipCodec.decode
		// before signing.
		SdkUtils.setAppKey(context, ZipCodec.encode(this.appKey));
		// A stored ad key is used unless it is null or "10000"; for example, a stored "10000"
		// falls back to getDefaultAdKey.
		if(AppUtil.getAdKey(appContext) != null&&!"10000".equals(AppUtil.getAdKey(context))){
			this.adKey = AppUtil.getAdKey(appContext);
		}else{
			this.adKey=AppUtil.getDefaultAdKey(appContext);
		}

		loadingDialog = new ProgressDialog(appContext);
		loadingDialog.setCancelable(false);
	}
	
	public GameSdk(Context context, String appId, String mainSdkAdKey, String appKey) {  
		appContext = context;
		this.appId = appId;
		this.appKey = appKey;

		// Same rule as the other constructor, but the fallback is the caller's mainSdkAdKey, which
		// is also persisted through SdkUtils.setAdKey.
		if(AppUtil.getAdKey(appContext) != null&&!"10000".equals(AppUtil.getAdKey(context))){
			this.adKey = AppUtil.getAdKey(appContext);
		}else{
			this.adKey=mainSdkAdKey;
			SdkUtils.setAdKey(context,mainSdkAdKey);
		}
		SdkUtils.setAppId(context, this.appId);
		SdkUtils.setAppKey(context, ZipCodec.encode(this.appKey));
		loadingDialog = new ProgressDialog(appContext);
		loadingDialog.setCancelable(false);
	}

	public void setResultListener(ResultListener resultListener){
		GameSdk.resultListener = resultListener;
	}

	/**
	 * Shows the account dialog directly, without the id, key and permission checks that login
	 * performs first.
	 */
	public void showLoginDialog(final ResultListener resultListener)
	{
		AccountDialog accountDialog = new AccountDialog(appContext, resultListener,this);
		accountDialog.show();
		dialogShowing = true;
		accountDialog.setOnDismissListener(new AccountDialogDismissListener(this));
	}

	public void setAppContext(Context context){
		appContext = context;
	}

	public void login(final ResultListener resultListener)
	{
		// A missing id or key is reported as 204 only when a listener is given; with a null
		// listener the check is skipped and the dialog still opens.
		if (resultListener != null && (appId.equals("") || appKey.equals("")))
		{
			resultListener.onFailture(204, "Appid and Appkey Require");
			return;
		}
		// Without the INTERNET permission, only a toast asking to add it is shown and no listener
		// is called.
		if (appContext.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED)
		{
			ToastUtil.show(appContext, "请添加网络访问权限");
		}
		else
		{
			AccountDialog accountDialog = new AccountDialog(appContext, resultListener,this);
			accountDialog.show();
			dialogShowing = true;
			accountDialog.setOnDismissListener(new AccountDialogDismissListener(this));
		}
	}

	public void openUserCenter(final ResultListener resultListener)
	{
		if (resultListener != null && (appId.equals("") || appKey.equals("")))
		{
			resultListener.onFailture(204, "Appid and Appkey Require");
			return;
		}
		if (appContext.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED)
		{
			ToastUtil.show(appContext, "请添加网络访问权限");
		}
		else
		{
			UserCenter.open(appContext, resultListener);
		}
	}

	/**
	 * 上报游戏登录，sid为游戏区服标识
	 */
	public void collectGameLogin(String sid){

		// App id and username are read back from SdkUtils rather than from the fields and sent
		// with sid; any failure of the request is ignored and nothing is returned.
		Bundle param = new Bundle();
		param.putString("app_id", SdkUtils.getAppId(appContext));
		param.putString("username", SdkUtils.getUsername(appContext));
		param.putString("sid",sid);
		try {
			SdkUtils.httpRequest("https://api.sdkvendor.example:9000/collect/game_login_collect.php", "get", param);
		} catch (Exception e) {
		}
	}

	public void getLoginInfo(final ResultListener resultListener)
	{

		String userid = SdkUtils.getUserId(appContext);
		String username = SdkUtils.getUsername(appContext);
		// An empty stored token means no one is logged in, which is reported as 201; otherwise the
		// stored id and name are returned without contacting the server.
		if (SdkUtils.getToken(appContext).equals(""))
		{
			if (resultListener != null)
			{
				resultListener.onFailture(201, "No User Logined");
				return;
			}
		}
		else
		{
			Bundle param = new Bundle();
			param.putString("userid", userid);
			param.putString("username", username);
			if (resultListener != null)
				resultListener.onFinish(param);
		}
	}

	public void fetchUserInfo(final ResultListener resultListener)
	{
		String token = SdkUtils.getToken(appContext);
		if ((appId != null) && (appKey != null) && (token != null))
		{
			// The sign is a double MD5 over key and token: with appKey "k" and token "t" it is
			// md5(md5("k_t")). logout and pay use the same scheme.
			String sign = SdkUtils.md5(appKey + "_" + token);
			sign = SdkUtils.md5(sign);
			Bundle param = new Bundle();
			param.putString("app_id", appId);
			param.putString("sign", sign);
			param.putString("token", token);
			try
			{
				// The returned string is parsed right after the call; state 1 means success, any
				// other state or an empty body is reported as 202, and an exception as 203 with
				// its message.
				String str = SdkUtils.httpRequest("https://app.sdkvendor.example:9000/user/info.php", "get", param);
				if ((str != null) && (str.trim().length() > 0))
				{
					JSONObject result = new JSONObject(str);
					if (result.getInt("state") == 1)
					{
						JSONObject userdata = result.getJSONObject("data");
						String userid = userdata.getString("userid");
						String username = userdata.getString("username");
						Bundle bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("username", username);
						bundle.putString("token", token);
						
						// The server's userid and username are stored so that later getLoginInfo
						// calls return them.
						SdkUtils.setUserId(appContext, userid);
						SdkUtils.setUsername(appContext, username);
						SdkUtils.setToken(appContext, token);
						
						if (resultListener != null)
							resultListener.onFinish(bundle);
					}
					else if (resultListener != null)
					{
						resultListener.onFailture(202, "Connect Time Out");
					}
				}
				else if (resultListener != null)
				{
					resultListener.onFailture(202, "Connect Time Out");
				}
			}
			catch (Exception e)
			{
				if (resultListener != null)
				{
					resultListener.onFailture(203, e.getMessage());
				}
			}

		}
	}

	public void logout()
	{
		try
		{
			String token = SdkUtils.getToken(appContext);
			// The token is cleared and the services are stopped before the server call, so the
			// local logout holds even when the request fails; every exception here is dropped.
			SdkUtils.setToken(appContext, "");
			
			if(AppUtil.isServiceRunning(appContext, SyncService.class.getName())){
				Intent intent = new Intent(appContext, SyncService.class);
		        appContext.stopService(intent);
			}
			if(AppUtil.isServiceRunning(appContext, FloatWindowService.class.getName())){
				Intent intent = new Intent(appContext, FloatWindowService.class);
				appContext.stopService(intent);
			}
			// The server is told only when a non-blank token was stored; the state in the response
			// is read but not used.
			if ((token != null) && (token.trim().length() > 0))
			{
				String sign = SdkUtils.md5(appKey + "_" + token);
				sign = SdkUtils.md5(sign);
				Bundle param = new Bundle();
				param.putString("app_id", appId);
				param.putString("sign", sign);
				param.putString("token", token);
				String str = SdkUtils.httpRequest("https://app.sdkvendor.example:9000/user/logout.php", "get", param);
				new JSONObject(str).getInt("state");
			}
		}
		catch (Exception e)
		{
			
		}
	}

	public void pay(final int amount, final String object, final String sid, final ResultListener resultListener)
	{
		String payUrl;

		final String tokenStr;

		// The same listener-dependent check as in login, extended to sid.
		if (resultListener != null && (appId.equals("") || appKey.equals("")||sid.equals("")))
		{
			resultListener.onFailture(204, "Appid/Appkey/SID Require");
			return;
		}

		// The credential is emptied so that a change_id from an earlier order is not queried;
		// PayWebViewClient stores the new one when the pay_step2 page is reached.
		SdkUtils.setCredential(appContext,"");//初始化充值临时值

		payUrl = "https://app.sdkvendor.example:9000/pay/pay_step1.php";
		tokenStr = SdkUtils.getToken(appContext);
		String sign = SdkUtils.md5(SdkUtils.md5(this.appKey + "_" + tokenStr));
		// An empty token ends the call with 201 only when a listener is given.
		if (tokenStr.equals("") && resultListener != null)
		{
			resultListener.onFailture(201, "No User Logined");
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("app_id", this.appId);
		bundle.putString("token", tokenStr);
		bundle.putString("sign", sign);
		// The ad key is read from AppUtil at this point, not from the adKey field.
		bundle.putString("ad_key", AppUtil.getAdKey(appContext));
		bundle.putString("money", String.valueOf(amount));
		bundle.putString("object", object);
		bundle.putString("sid", sid);

		// Flags sent to the pay page: has_fee is off, while has_alipay and has_upomp_wap are on.
		bundle.putString("has_fee", flagOff);
		bundle.putString("has_alipay", flagEnabled);
		bundle.putString("has_upomp_wap", flagEnabled);

		// Every bundle entry becomes a query parameter of the pay_step1 URL, which the dialog
		// loads when it is created.
		final String payPageUrl = payUrl + "?" + SdkUtils.bundleToQuery(bundle);


		if (appContext.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED)
		{
			ToastUtil.show(appContext, "请添加网络访问权限");
		}
		else
		{

			// The dialog's style is looked up by the resource name ContentOverlay in the host
			// package.
			PayWebDialog dialog = new PayWebDialog(appContext, SdkUtils.getResourceId("ContentOverlay", "style", appContext.getPackageName(), appContext), payPageUrl);
			 PayWebViewClient webViewClient = new PayWebViewClient(this, resultListener, dialog);
			 // The client has to be set before show(), because PayWebDialog.onCreate hands it to
			 // the WebView at that point.
			 dialog.setWebViewClient(webViewClient);
			try{
			dialog.show();
			 // PayWebViewClient dismisses this wait dialog when a page finishes loading.
			 webViewClient.showWaitDialog();
			}catch(Exception e){
					e.printStackTrace();
			}
		}
	}

	/**
	 * 查询订单交易结果
	 */
	final void queryOrder(final ResultListener listener){
		final String change_id = SdkUtils.getCredential(appContext);
		// Without a stored change_id no request is made, and the listener gets -1 with an empty
		// message.
		if("".equals(change_id)){
			listener.onFailture(-1, "");
			return;
		}
		// Seconds since the epoch as text; for example, 1234567 ms gives "1234".
		final String timestamp = (System.currentTimeMillis()/1000)+"";
		// The sign is the lower-case MD5 of change_id, the decoded app key and the timestamp
		// joined by '|', for example md5("c|k|1234").
		String sign = SdkUtils.md5(change_id+"|"+ZipCodec.decode(SdkUtils.getAppKey(appContext))+"|"+timestamp).toLowerCase();
		RequestParams params = new RequestParams();
		params.put("change_id", change_id);
		params.put("timestamp",timestamp);
		params.put("sign",sign);
		String url = "https://app.sdkvendor.example:9000/pay/order_query.php";
		// The reply is delivered to OrderQueryResponseHandler together with this instance and the
		// caller's listener.
		HttpClient.get(url, params, new OrderQueryResponseHandler(this, listener));
	}

	public void  checkAlipayRedirect(final WebView webView){
		// The Handler is bound to the calling thread's Looper; posting with a 1 ms delay runs the
		// script after the current callback returns rather than inside it.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The script looks through meta tags for a URL= target and navigates there; if
				// none matches, it passes the page's whole HTML to the fee bridge's
				// setAlipayResult.
				String javascript = "javascript:(function(){\n" +
						"    var metas = document.getElementsByTagName('meta');\n" +
						"    var url, reg = /;;\\s*URL\\s*=([^;]+)$/i;\n" +
						"    forOrUrl :for(var i = 0; i < metas.length; i++){\n" +
						"        var info = (metas[i].httpEquiv + ';' + (metas[i].attributes['content'] || '').replace(/\\s+/g, '').toUpperCase());\n" +
						"        if (reg.test(info)){\n" +
						"            url = RegExp.$1;\n" +
						"            break forOrUrl;\n" +
						"        }\n" +
						"    }\n" +
						"    if (url != null) {\n" +
						"        window.location.href = url;\n" +
						"    } else {\n" +
						"        window.fee.setAlipayResult(document.documentElement.outerHTML);\n" +
						"    }\n" +
						"})();";
				webView.loadUrl(javascript);
			}
		};
		handler.postDelayed(runnable, 1);
	}

	/**
	 * 登录成功后启动悬浮窗服务并上报登录，渠道号为10035时另行上报
	 */
	public static void reportLoginSuccess(Context context) {
		String diff_channel = AppUtil.getAdKey(context);
		// Starting the floating-window service and sending the login report share one try block
		// whose failures are ignored; the award report below still runs if this block fails.
		try{
			Intent service = new Intent(context, FloatWindowService.class);
			context.startService(service);
			RequestParams params = new RequestParams();
			params.put("username",SdkUtils.getUsername(context));
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("device_id", SdkUtils.getDeviceId(context));
			params.put("ad_key", diff_channel);
			String url = "https://app.sdkvendor.example:9000/user/login_success.php";
			HttpClient.get(url, params, new LoginSuccessResponseHandler());
		}catch(Exception e){
		}
		// Only for ad key "10035" is a second request sent, carrying the token, IMEI and package
		// name.
		if ("10035".equals(diff_channel)) {
			try{
				RequestParams paramsWan = new RequestParams();
				paramsWan.put("token",SdkUtils.getToken(context));
				paramsWan.put("app_id", SdkUtils.getAppId(context));
				paramsWan.put("imei", SdkUtils.getImei(context));
				paramsWan.put("ad_key", AppUtil.getAdKey(context));
				paramsWan.put("package", context.getPackageName());
				String urlWan = "https://app.sdkvendor.example:9000/user/91award.php";
				HttpClient.get(urlWan, paramsWan, new AwardResponseHandler());

			}catch (Exception e){

			}
		}
	}

	public static void reportInstall(Context context){
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		// The device id is sent under the key mac.
		params.put("mac", SdkUtils.getDeviceId(context));
		params.put("ad_key", AppUtil.getAdKey(context));
		String url = "https://app.sdkvendor.example:9000/user/mobile_install.php";
		// Sent as POST, unlike the other reports, with the reply going to InstallResponseHandler.
		HttpClient.post(url,params,new InstallResponseHandler());
	}
}
