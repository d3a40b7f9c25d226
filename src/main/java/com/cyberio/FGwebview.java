/*
 * Activity that shows a web page under a header with a title and a return button. onCreate reads
 * online, url and title from the launching intent's extras, inflates fg_web_dialog by resource
 * name, and loads the url with JavaScript on and file access off. The return button and the back
 * key both leave the page, the back key through handler's delayed finish, and the online flag
 * decides whether back first walks web history.
 */
package com.cyberio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FGwebview extends Activity {
	WebView webView;
	private RelativeLayout header;
	private Button toGameButton;
	private boolean online;

    TextView titleView;

	/**
	 * Finishes the activity on any message; onKeyDown uses it to close the page 800 ms after a
	 * back press.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			finish();
			super.dispatchMessage(msg);
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; getBoolean gives false when "online" is absent.
        online = this.getIntent().getExtras().getBoolean("online");
        String url = this.getIntent().getExtras().getString("url");
        String title = this.getIntent().getExtras().getString("title");
        // Layout and view ids are looked up by name at run time, so these resource names must
        // exist in the host app's package.
        setContentView(SdkUtils.getResourceId("fg_web_dialog", "layout", this.getPackageName(), this));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        header = (RelativeLayout) findViewById(SdkUtils.getResourceId("header", "id", this.getPackageName(), this));
        titleView = (TextView) findViewById(SdkUtils.getResourceId("title", "id", this.getPackageName(), this));
        toGameButton = (Button)findViewById(SdkUtils.getResourceId("togame", "id", this.getPackageName(), this));
        // FinishClickListener receives this activity, for the button that returns to the game.
        toGameButton.setOnClickListener(new FinishClickListener(this));
        titleView.setText(title);

        webView = (WebView) findViewById(SdkUtils.getResourceId("webView", "id", this.getPackageName(), this));
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
		webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSavePassword(false);
	    webView.setWebChromeClient(new WebChromeClient());
	    webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebPageClient(this));
        webView.setOnFocusChangeListener(new WebFocusListener(this));

        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(false);
        // JavaScript is on for the page while file access stays off.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);

        webView.requestFocus();
        webView.loadUrl(url);

	}

	@SuppressLint("HandlerLeak")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through web history only when not online and history exists. Otherwise the
		// activity finishes after 800 ms through handler. Other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
	    	if(webView.canGoBack() && !online){
	    		webView.goBack();
	    	} else{
	    		handler.sendEmptyMessageDelayed(0, 800);
	    	} 
	    	return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
