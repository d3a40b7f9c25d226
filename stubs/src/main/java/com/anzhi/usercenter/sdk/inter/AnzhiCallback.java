// Stand-in for the Anzhi SDK interface com.anzhi.usercenter.sdk.inter.AnzhiCallback, written for this project's tests and example.
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String result);
}
