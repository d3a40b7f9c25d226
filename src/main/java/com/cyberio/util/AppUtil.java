/*
 * Helpers around the saved channel key and the device: reading the key kept under "adkey" in the
 * "fg_prefs" preferences, seeding it from SdkUtils' default when nothing is saved, checking
 * whether a service class is running, and opening a contact in a viewer or the dialer.
 */
package com.cyberio.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyberio.SdkUtils;

import java.util.List;

public class AppUtil {

	/**
	 * 保存的渠道号，没有保存时为null，"10000"表示未设置
	 */
	public static String getAdKey(Context context) {
		// Null here means nothing was ever saved under "adkey" in the "fg_prefs" file.
		return context.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE).getString("adkey", null);
	}

	/**
	 * 默认渠道号（SdkUtils.getAdKey的默认值"10000"）
	 */
	public static String getDefaultAdKey(Context context) {
		return SdkUtils.getAdKey(context);
	}

	/**
	 * 用户中心各页面上报渠道号之前，先保存默认渠道号
	 */
	public static void init(Context context) {
		// Only a missing key is filled; a key already saved is never overwritten.
		if (getAdKey(context) == null) {
			SdkUtils.setAdKey(context, getDefaultAdKey(context));
		}
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for as many running services as the system reports; the match is
		// on the exact class name.
		List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 联系客服：网址用浏览器打开，其他当作电话号码拨号
	 */
	public static void contactService(Activity activity, String contact) {
		Intent intent;
		// Anything starting with "http", "https" included, opens as a link; anything else becomes
		// a tel: uri, so "4001234" dials tel:4001234.
		if (contact.startsWith("http")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact));
		} else {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact));
		}
		activity.startActivity(intent);
	}
}
