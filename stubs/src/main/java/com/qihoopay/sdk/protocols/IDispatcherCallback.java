// Stand-in for the Qihoo 360 SDK's com.qihoopay.sdk.protocols.IDispatcherCallback, written for this project's tests and example.
package com.qihoopay.sdk.protocols;

public interface IDispatcherCallback {
	void onFinished(String data);
}
