/*
 * Adapts the GfanPay and GfanUCenter libraries to SDKInterface. Construction initialises GfanPay
 * and copies a native library out of the assets. Login and logout go to GfanUCenter, and pay posts
 * an order to the game's server, with PayHandler taking the reply. A pay amount of 0 first opens a
 * recharge dialog, and the amount chosen there re-enters pay. The order signature is built from
 * the token and pass code already saved through SdkUtils, and the remaining interface methods do
 * nothing.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.uc.GfanUCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class JifengSdk implements SDKInterface {

	private InitBean initBean;
	private Context appContext;
	public JifengSdk(Context appContext,InitBean initBean) {
		this.appContext=appContext;
		this.initBean=initBean;
		FGwan.sendLog("调用初始化,adkey:"+initBean.getFgAdKey()+" i:"+initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid());
		GfanPay.getInstance(appContext).init();
		// GfanPay is set up before the library copy, and a failed copy is only logged, so
		// construction still completes.
		copySoLibrary(appContext);
		FGwan.sendLog("初始化完成");
	}
	/**
	 * 拷贝项目so库到lib目录
	 */
	private void copySoLibrary(Context context) {
		FGwan.sendLog("检查so库");
		try {
			// The lib folder path is built from the package name rather than obtained from the
			// Context, and the folder is created first so the file can be opened inside it.
			String path="data/data/"+context.getPackageName()+"/lib";
			File file=new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			path+="/liblthj_unipaybusiness20130328.so";
			file=new File(path);
			// The copy runs only when the file is absent, so an existing file is never
			// overwritten.
			if (!file.exists()) {
				InputStream is=context.getAssets().open("liblthj_unipaybusiness20130328.so");
				FileOutputStream fos=new FileOutputStream(file);
				int len=-1;
				byte[] bytes=new byte[1024];
				// Copies in 1 KB chunks: read returns -1 at end of stream, and only the len bytes
				// actually read are written.
				while ((len=is.read(bytes))!=-1) {
					fos.write(bytes, 0, len);
				}
				fos.flush();
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			FGwan.sendLog("复制文件发生异常:"+e.getMessage());
			e.printStackTrace();
		}
	}
	@Override
	public void changeAccount(Context context, ResultListener listener) {

	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// The listener hears success before GfanUCenter.logout runs, and context must be an
		// Activity or the cast throws ClassCastException.
		listener.onSuccess(new Bundle());
		GfanUCenter.logout((Activity)context);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void login(final Context context, final ResultListener listener,
			LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		GfanUCenter.login((Activity)context, new LoginCallback(this, context, listener));
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

	@Override
	public void pay(final Context context, final String productName,final String sid, int money,
			final String object, final ResultListener listener) {
		if (money==0) {
			SdkUtils.showRechargeDialog(context, FGwan.DCN, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle data) {
					int m=data.getInt("money");
					pay(context, productName, sid, m, object, listener);
				}
				
				@Override
				public void onFailture(int stateCode, String msg) {
					listener.onFailture(stateCode, msg);
				}
			});
		}else {
			RequestParams params=new RequestParams();
			params.put("app_id", SdkUtils.getAppid(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// sign is md5 applied twice to pass code, underscore, token; the other adapters here
			// use the app key in place of the pass code.
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context)+"_"+SdkUtils.getToken(context))));
			params.put("money", money+"");
			params.put("sid", sid);
			params.put("productName", productName);
			HttpClient.post("https://app.acme.example:9000/sdk/order/create.php", params, new PayHandler(this, listener, context, object, sid));
		}
	}
	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {

	}

}
