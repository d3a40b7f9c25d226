/*
 * Receives the Huawei ID login result and sends its access token, along with the app id, device id
 * and ad key from SdkUtils, to the server's verify endpoint. HuaweiLoginResultHandler processes
 * the reply using the same listener and context.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.huawei.hwid.openapi.out.IHwIDCallBack;

import java.util.HashMap;

//华为登录回调
class HuaweiLoginCallback implements IHwIDCallBack {
	final HuaweiSdk huaweiSdk;
	private final ResultListener listener;
	private final Context context;

	HuaweiLoginCallback(HuaweiSdk huaweiSdk, ResultListener listener, Context context) {
		this.huaweiSdk = huaweiSdk;
		this.listener = listener;
		this.context = context;
	}

	public void onUserInfo(HashMap resultMap) {
		// A null map, or one without userName, fails at once with code 203 and sends no request.
		if ((resultMap != null) && (resultMap.containsKey("userName"))) {
			
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("device_id", SdkUtils.getDeviceId(context));
			params.put("ad_key", SdkUtils.getAdkey(context));
			// String concatenation turns a missing accesstoken into the text "null".
			params.put("access_token", resultMap.get("accesstoken")+"");

			FGwan.sendLog("调用登录接口:提交登录信息");
			
			HttpClient.post("https://sdk-host.example:9000/sdk/user/verify.php", params, new HuaweiLoginResultHandler(this,listener,context));
		}else{
			listener.onFailture(203, "登录失败，请稍后重试");
		}
	}

}
