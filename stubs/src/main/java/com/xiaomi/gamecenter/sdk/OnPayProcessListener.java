// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.OnPayProcessListener, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
