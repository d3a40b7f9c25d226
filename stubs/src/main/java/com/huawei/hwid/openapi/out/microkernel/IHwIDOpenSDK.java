// Stand-in for the Huawei ID SDK interface com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK, written for this project's tests and example.
package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

public interface IHwIDOpenSDK {
	void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle extras);

	void login(Bundle extras);

	void logout();
}
