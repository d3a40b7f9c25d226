// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.entry.MiGameType, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	online
}
