// Stand-in for the Huawei ID SDK interface com.huawei.hwid.openapi.out.IHwIDCallBack, written for this project's tests and example.
package com.huawei.hwid.openapi.out;

import java.util.HashMap;

public interface IHwIDCallBack {
	void onUserInfo(HashMap<String, String> userInfo);
}
