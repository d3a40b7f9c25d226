// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.OnLoginProcessListener, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo account);
}
