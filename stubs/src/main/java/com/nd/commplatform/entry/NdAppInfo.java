// Stand-in for the 91 platform SDK's com.nd.commplatform.entry.NdAppInfo, written for this project's tests and example.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	private Context ctx;
	private int appId;
	private String appKey;
	private int ndVersionCheckStatus;

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setNdVersionCheckStatus(int ndVersionCheckStatus) {
		this.ndVersionCheckStatus = ndVersionCheckStatus;
	}
}
