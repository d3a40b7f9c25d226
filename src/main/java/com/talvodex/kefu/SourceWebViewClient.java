package com.talvodex.kefu;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the customer-service tab's article in its WebView and ends the loading state when the page is done.
 */
class SourceWebViewClient extends WebViewClient {
    final ServiceView owner;

    SourceWebViewClient(ServiceView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.netLoadLayout.setVisibility(View.GONE);
    }
}
