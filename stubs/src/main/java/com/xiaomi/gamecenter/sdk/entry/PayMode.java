// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.entry.PayMode, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk.entry;

public enum PayMode {
	custom
}
