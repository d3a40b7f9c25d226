/*
 * Hands every download the FGwebview's page starts to DownloadHelper with just the url and "apk";
 * user agent, mime type and length are dropped.
 */
package com.cyberio;

import com.talvodex.cache.DownloadHelper;

//网页中的下载交给DownloadHelper
class WebDownloadListener implements android.webkit.DownloadListener {

	final FGwebview activity;

	WebDownloadListener(FGwebview activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		new DownloadHelper(activity).download(url, "apk");
	}
}
