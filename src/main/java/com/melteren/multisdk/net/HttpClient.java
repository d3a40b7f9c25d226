package com.melteren.multisdk.net;

import android.os.Bundle;
import android.os.Handler;

import com.cyberio.SdkUtils;

/**
 * Sends one request off the UI thread and answers the Handler on its own looper: what=1 with obj =
 * the reply body, or what=-1 with obj = the error's message when the request fails. A url that
 * starts with "/" is a path on the user-centre host.
 */
public class HttpClient {
	static final String HOST = "https://app.gamesdk.example:9000";

	public static void get(String url, RequestParams params, Handler handler) {
		request(url, "GET", params, handler);
	}

	public static void post(String url, RequestParams params, Handler handler) {
		request(url, "POST", params, handler);
	}

	private static void request(String url, final String method, RequestParams params, final Handler handler) {
		final Bundle bundle = params == null ? new Bundle() : params.toBundle();
		int query = url.indexOf('?');
		if (query >= 0) {
			bundle.putAll(SdkUtils.queryToBundle(url.substring(query + 1)));
			url = url.substring(0, query);
		}
		final String target = url.startsWith("/") ? HOST + url : url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String body = SdkUtils.httpRequest(target, method, bundle);
					handler.obtainMessage(1, body).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(-1, String.valueOf(e.getMessage())).sendToTarget();
				}
			}
		}).start();
	}
}
