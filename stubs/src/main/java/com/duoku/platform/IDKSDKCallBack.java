// Stand-in for the Duoku (Baidu) platform SDK's com.duoku.platform.IDKSDKCallBack, written for this project's tests and example.
package com.duoku.platform;

public abstract class IDKSDKCallBack {
	public abstract void onResponse(String response);
}
