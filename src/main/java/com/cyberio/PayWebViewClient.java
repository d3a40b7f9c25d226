/*
 * WebViewClient for the pay dialog that follows the payment flow by URL. It saves an order's
 * change_id as the credential, ends the dialog when a state parameter arrives, toggles the loading
 * dialogs and the header, and arms the Alipay page check. Where it reports an outcome itself, it
 * removes PayDismissListener before dismissing, so the caller gets a single result.
 */
package com.cyberio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.app.ProgressDialog;
import com.cyberio.util.ToastUtil;

class PayWebViewClient extends WebViewClient
{
	private LoadingDialog waitDialog;
	private ProgressDialog progressDialog;
	private ResultListener listener;// 支付结果监听器
	private PayWebDialog payDialog;// 支付页面
	final GameSdk sdk;

	public PayWebViewClient(GameSdk sdk, ResultListener listener, PayWebDialog payDialog)
	{
		this.sdk = sdk;
		// Each new payment starts with the Alipay check disarmed.
		GameSdk.awaitingAlipayReturn = false;

		this.listener = listener;
		this.payDialog = payDialog;
		
		this.progressDialog = new ProgressDialog(this.payDialog.getContext());
		this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.progressDialog.setMessage("正在加载中...");
		
		this.waitDialog = new LoadingDialog(payDialog.getContext());

		payDialog.setOnDismissListener(new PayDismissListener(this, listener));
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		super.shouldOverrideUrlLoading(webview, url);
		Bundle bundle = SdkUtils.urlToBundle(url);
		
		if(url.contains("pay/pay_step2.php")){
			String change_id = bundle.getString("change_id");
			// queryOrder and PayDismissListener later read this change_id.
			SdkUtils.setCredential(GameSdk.appContext, change_id);
		}
		String str = bundle.getString("state");	
		if (str != null)
		{
			// For example, ...?state=0 closes the dialog through PayDismissListener, while
			// state=-1 logs out and reports 202 instead; any other state, or none, loads the URL
			// in this WebView.
			int state = Integer.parseInt(str);
			
			if (state == 0)
			{
				payDialog.dismiss();
				return true;
			}

			else if (state == -1)
			{
				this.sdk.logout();
				payDialog.setOnDismissListener(null);
				payDialog.dismiss();
				if (listener != null)
				{	
					listener.onFailture(202, "Server Time Out");
				}
				return true;
			}
		}
		webview.loadUrl(url);
		return true;

	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// The first pay page keeps the header hidden and shows no progress dialog; every later
		// page shows the progress dialog until onPageFinished.
		if(url.startsWith("https://app.sdkvendor.example:9000/pay/pay_step1.php")){
			payDialog.hideHeader();
		}else{
			progressDialog.show();
		}
	}

	public void onPageFinished(WebView webView, String url)
	{
		super.onPageFinished(webView, url);

		try
		{
			payDialog.showHeader();
			waitDialog.dismiss();
			progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}
		if (url.contains("deposit_card=1")){// 进入支付流程后，才检查支付宝返回页面
			GameSdk.awaitingAlipayReturn=true;
		}

		// The Alipay cashier login page with awid triggers the redirect check only after a
		// deposit_card=1 page has been seen.
		if (url.contains("http://wappaygw.alipay.com/cashier/wapcashier_login.htm") && url.contains("?awid=") && GameSdk.awaitingAlipayReturn==true ){
			sdk.checkAlipayRedirect(webView);
		}
	}


	public void onReceivedError(WebView view, int errorCode, String description,        String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
		if (this.listener != null)
		{
			this.listener.onFailture(203, description);
		}
		else
		{
			ToastUtil.show(GameSdk.appContext, description);
		}
		try
		{
			payDialog.hideHeader();
			// The dismiss listener is removed first, so the error is the only result the caller
			// gets.
			payDialog.setOnDismissListener(null);
			payDialog.dismiss();
		}
		catch (Exception e)
		{
		}
	}
	
	
	
	public void showWaitDialog(){
		waitDialog.show();
	}
}
