/*
 * Full-screen dialog that hosts the payment web page and exposes JsObj to it under the name fee.
 * The WebViewClient has to be set before the dialog is first shown, because onCreate builds the
 * WebView and installs the client then. GameSdk.pay keeps that order with a PayWebViewClient,
 * which also shows and hides the header. Page script calls enUpomp or enAli with an order's
 * change_id to request the matching server step through HttpClient. The Alipay page check in
 * GameSdk calls setAlipayResult, which reports the finished page as a toast.
 */
package com.cyberio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fgwan.pay.alipay.MobileSecurePayHelper;
import com.melteren.multisdk.net.HttpClient;

public class PayWebDialog extends Dialog
{
	private RelativeLayout headerLayout;
	private Button toGameButton;
	private ProgressDialog progressDialog;

	Context context;
	WebView webView;
	private String payUrl;// 支付页面地址
	private WebViewClient webViewClient;// 支付页面WebViewClient

	/**
	 * close() goes through this Handler, built on the thread that created the dialog, so the
	 * bridge methods, which WebView calls on its own thread, can ask for the dialog to close.
	 */
	private Handler closeHandler = new DialogCloseHandler(this);
	Handler dialogHandler = new DialogMessageHandler(this);

	public PayWebDialog(Context context, int theme, String payUrl)
	{
		super(context, theme);
		this.context = context;
		this.payUrl = payUrl;
	}

	/**
	 * 设置支付页面WebViewClient
	 */
	public void setWebViewClient(WebViewClient webViewClient)
	{
		this.webViewClient = webViewClient;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// The layout and its views are found by resource name, so the host package has to provide
		// a layout named paydialog with the ids header, togame and webView.
		this.setContentView(SdkUtils.getResourceId("paydialog", "layout", context.getPackageName(), context));
		headerLayout = ((RelativeLayout) findViewById(SdkUtils.getResourceId("header", "id", context.getPackageName(), context)));
		// The header stays hidden until PayWebViewClient shows it when a page finishes loading.
		headerLayout.setVisibility(View.GONE);

		toGameButton = ((Button) findViewById(SdkUtils.getResourceId("togame", "id", context.getPackageName(), context)));
		toGameButton.setOnClickListener(new DismissClickListener(this));

		webView = (WebView) findViewById(SdkUtils.getResourceId("webView", "id", context.getPackageName(), context));
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setSavePassword(false);
		webView.setWebChromeClient(new JsDialogChromeClient());
		webView.setWebViewClient(this.webViewClient);
		webView.setOnFocusChangeListener(new WebViewFocusListener(this));

		// 启用JS
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		// JavaScript has to be on, both for the bridge below and for the javascript: URL that
		// GameSdk.checkAlipayRedirect loads.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


		webView.requestFocus();
		JsObj jsObj = new JsObj(context);
		// The bridge is added before the first load, so the pay page can reach window.fee from the
		// start.
		webView.addJavascriptInterface(jsObj, "fee");
		webView.loadUrl(this.payUrl);

	}

	public void close()
	{
		closeHandler.sendEmptyMessage(0);
	}

	public void showHeader()
	{
		headerLayout.setVisibility(View.VISIBLE);
	}

	public void hideHeader()
	{
		headerLayout.setVisibility(View.GONE);
	}

	void dismissLoading()
	{
		try
		{
			if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			{
				this.progressDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.getRepeatCount() == 0) {

			}
		}
		return false;
	}

	class JsObj {

		private Context context;
		final PayWebDialog owner;

		public JsObj(Context context){
			this.owner = PayWebDialog.this;
			this.context = context;
		}

		/**
		 * A null or empty change_id means the pay type is unsupported: show a short toast and send
		 * nothing.
		 */
		@JavascriptInterface
		public void enUpomp(String change_id){
			if(change_id==null || "".equals(change_id)){
				Toast.makeText(owner.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
				return;
			}
			// The server's reply goes to UpompPayHandler, which receives this bridge object.
			HttpClient.get("https://app.gamesdk.example:9000/pay/upomp_wap_commit.php?change_id="+change_id, null, new UpompPayHandler(this));
		}

		@JavascriptInterface
		public void enAli(String change_id){
			// The pay dialog closes first, so it stays closed even when a check below returns
			// early.
			owner.close();
			MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(owner.context);
			// If the mobile secure-pay component is missing, the method returns with no message.
			boolean isMobile_spExist = mobileSecurePayHelper.detectMobile_sp();
	        if(!isMobile_spExist){
	        	return;
	        }
			if(change_id==null || "".equals(change_id)){
				Toast.makeText(owner.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
				return;
			}
			 // Requests the Alipay client step for this order; the reply goes to AlipayHandler
			 // together with this bridge object.
			 HttpClient.get("https://app.gamesdk.example:9000/pay/alipay_to_client_new.php?change_id="+change_id, null, new AlipayHandler(this));	        
		}

		/**
		 * 向网页暴露此方法
		 */
		@JavascriptInterface
		public void setAlipayResult(String result){
			// "error" is tested first, so a page that holds both words, such as "error ...
			// successful", shows the account-error toast; a page with neither word shows the
			// contact-support toast.
			if(result.contains("error")){
				Toast.makeText(context, "请输入正确的支付宝账号信息", Toast.LENGTH_LONG).show();
			}else if(result.contains("successful")){
				Toast.makeText(context, "支付宝支付成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "支付发生错误，请联系客服人员处理", Toast.LENGTH_LONG).show();
			}
		}
	}
}
