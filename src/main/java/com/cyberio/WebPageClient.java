/*
 * Keeps link navigation inside the FGwebview's WebView and copies each finished page's title into
 * the activity's title view.
 */
package com.cyberio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//链接在当前页面打开，标题栏显示网页标题
class WebPageClient extends WebViewClient {

	final FGwebview activity;

	WebPageClient(FGwebview activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps the WebView from handing the link to
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = view.getTitle();
		// A null or empty title leaves the previous title showing.
		if (title != null && title.length() > 0) {
			activity.titleView.setText(title);
		}
	}
}
