/*
 * Adapts Huawei's ID and payment plugins to SDKInterface. login gets the ID service from the
 * micro-kernel, loading its plugin when it is absent, and hands results to HuaweiLoginCallback.
 * pay checks for the payment package: if it is missing, it offers to install a bundled APK from
 * assets; otherwise it starts HwPayActivity with the order fields. The private handler turns a
 * message with what 1000 into a report to the static resultListener that pay sets, so pay must run
 * before such a message is handled.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.melteren.multisdk.HwPayActivity;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 华为SDK
 */
public class HuaweiSdk implements SDKInterface{

	MicroKernelFramework microKernel = null; // 微内核接口
	/**
	 * Null until login succeeds in loading it; logout calls it directly, so logout expects a prior
	 * successful login.
	 */
	IHwIDOpenSDK hwIDOpenSDK = null;
	IHuaweiPay hwPay = null;
	private Context context;
	/**
	 * Static, so each new HuaweiSdk replaces it for every caller.
	 */
	public static InitBean initBean;
	public static ResultListener resultListener;
	private final String platformName = "Huawei";  //平台名称

	public HuaweiSdk(Context context,InitBean initBean) {
		this.context = context;
		HuaweiSdk.initBean = initBean;
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

	@Override
	public void login(Context context,final ResultListener listener, LoginOptions options) {
		
		hwIDOpenSDK = (IHwIDOpenSDK) loadService("hwIDOpenSDK");
		// A missing ID service is reported as code 201, and no login is attempted.
		if (hwIDOpenSDK == null) {
			listener.onFailture(201, "登录失败，请稍后重试");
			return;
		}
		Bundle extras = new Bundle();

		// The context is cast to Activity, so login needs an Activity context or it throws
		// ClassCastException.
		hwIDOpenSDK.setLoginProxy((Activity) context, initBean.getAppid(), new HuaweiLoginCallback(this, listener, context), extras);
		hwIDOpenSDK.login(new Bundle());

	}
	
	//华为支付回调句柄
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1000:
					String payResult = (String) msg.obj;
					JSONObject json = new JSONObject(payResult);
					String result = json.getString("returnCode");
					// 获取支付结果
					if (result.equals("0")) {
						String errMsg = json.getString("errMsg");
						if (errMsg.equals("success")) {
							resultListener.onSuccess(new Bundle());
						} else {
							resultListener.onFailture(203, "支付结果查询超时！");
						}
					} else {
						if (result.equals("30002")) {
							resultListener.onFailture(203, "支付结果查询超时！");
						} else {
							resultListener.onFailture(203, json.getString("errMsg"));
						}
					}

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultListener.onFailture(203, "支付失败，请稍后重试");
			}
		}
	};

	@Override
	public void pay(Context context, String productName, String serverId,int money, String gameInfo, ResultListener listener) {

		resultListener = listener;

			if (!SdkUtils.isPackageInstalled(context, "com.huawei.android.hwpay")) { // 检测手机上是否存在支付组件
				Dialog alertDialog = new AlertDialog.Builder(context)
						.setTitle("您需要安装华为钱包后才能充值，点\"确定\"开始安装")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both outcomes end the pay call with onFailture 203, and only the
								// message differs; a failed copy also shows a toast.
								boolean installResult = installApk(context, "HuaweiPayService.apk");
								if (installResult) {
									listener.onFailture(203, "开始安装支付组件");
								} else {
									listener.onFailture(203, "安装支付组件失败");
									Toast.makeText(context, "无法安装华为钱包，请稍后再试或联系客服人员。", Toast.LENGTH_LONG).show();
								}
								dialog.dismiss();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								listener.onFailture(203, "取消充值");
							}
						}).setCancelable(false).create();
				alertDialog.show();
				
			} else {
				
				Intent intent = new Intent(context, HwPayActivity.class);
				intent.putExtra("serverId", serverId);
				// money travels as a string extra, so 600 becomes "600".
				intent.putExtra("money", money+"");
				intent.putExtra("object", gameInfo);
				intent.putExtra("productName", productName);
				context.startActivity(intent);
			}
	}
	

	@Override
	public void logout(Context context, ResultListener listener) {
		// Success is reported before hwIDOpenSDK.logout runs.
		listener.onSuccess(new Bundle());
		hwIDOpenSDK.logout();
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * 从微内核获取服务，未找到时先加载对应插件
	 */
	private Object loadService(String serviceName) {
		// Starts the micro-kernel and queries the service; if the list is null or empty, it loads
		// the plugin of that name and queries once more. It returns the first entry, or null when
		// none is found or any exception occurs.
		try {
						
			microKernel = MicroKernelFramework.getInstance(context);
			microKernel.start();
			List<Object> serviceList = microKernel.getService(serviceName);
			if (serviceList != null) {
				Log.d(platformName, "get " + serviceName + " services size:" + serviceList.size());
			} else {
				Log.d(platformName, "get empty " + serviceName + " services");
			}
			if ((null == serviceList) || (0 == serviceList.size())) {
				Log.d(platformName, "begin to load " + serviceName);
				microKernel.loadPlugin(serviceName);
				serviceList = microKernel.getService(serviceName);
			}
			Object result = null;
			if ((null != serviceList) && (!serviceList.isEmpty())) {
				// Only the first registered service is used, even if several are present.
				result = serviceList.get(0);
			}

			if (result != null) {
				return result;
			} else {
				Log.e(platformName, "no " + serviceName + " find!!");
				return null;
			}
		} catch (Exception e) {
			Log.e(platformName, e.toString(), e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 从assets拷贝到手机中，然后直接安装
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名
	 */
	private boolean installApk(Context context, String fileName) {
		// Copies the asset in 1024-byte chunks into the app's files directory, then opens it with
		// an ACTION_VIEW intent of the APK MIME type. true means the viewer activity was started,
		// not that installation finished; any exception returns false.
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			InputStream is = context.getAssets().open(fileName);
			// World-readable mode lets an app other than this one, such as the package installer,
			// read the copied file.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			is.close();
			fos.close();
			// The path is built from getFilesDir and fileName, the same location that
			// openFileOutput wrote to.
			intent.setDataAndType(Uri.fromFile(new File(context.getFilesDir().getPath() + "/" + fileName)), type);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		
	}

	@Override
	public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {
		
	}

	
	

}
