/*
 * Holds form fields in put order for HttpClient, either as a Bundle or as key=value pairs joined
 * by &.
 */
package com.melteren.multisdk.net;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request to the SDK's server, in the order they were put.
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		// A null key or value is dropped silently, so a missing token just leaves that field out.
		// Putting a key again replaces its value but keeps its first position.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	Bundle toBundle() {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}
}
