// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.entry.ScreenOrientation, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	vertical, horizontal
}
