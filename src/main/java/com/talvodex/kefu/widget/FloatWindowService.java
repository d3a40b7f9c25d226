/*
 * Background service that, from its first start, runs ServiceTickTask every 100 ms on a Timer and
 * removes the floating view when destroyed. The package-private checks below, reachable from the
 * tick task that receives this service, each inspect the top entry of the running-task list:
 * whether it belongs to a home launcher, is a fixed webview activity class, or comes from this
 * app's own package.
 */
package com.talvodex.kefu.widget;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FloatWindowService extends Service {
	Handler handler = new Handler();
	private Timer timer;

	public FloatWindowService() {
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start creates the timer, so repeated start commands do not stack extra
		// tick tasks.
		if (timer == null) {
			timer = new Timer();
			// Zero delay runs the first tick at once; fixed-rate scheduling runs late ticks in
			// quick succession to keep the average at 100 ms.
			timer.scheduleAtFixedRate(new ServiceTickTask(this), 0, 100);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// If timer is null because no start came first, cancel throws and the empty catch also
			// skips removeFloatView.
			timer.cancel();
			timer = null;
			FloatWindowManager.removeFloatView(getApplicationContext());
		} catch (Exception e) {
		}

	}

	final boolean isHome() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		// getRunningTasks(1) asks for just the top task; its package is matched against every
		// package that can answer a home-screen intent.
		return getHomes().contains(rti.get(0).topActivity.getPackageName());
	}

	final boolean isWebviewShowing() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		ComponentName topActivity = rti.get(0).topActivity;

		if (topActivity.getClassName()
				.equals("com.cyberio.FGwebview")) {
			return true;
		} else {
			return false;
		}

	}

	final boolean isself() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		ComponentName topActivity = rti.get(0).topActivity;

		if (topActivity.getPackageName().equals(getPackageName())) {
			return true;
		} else {
			return false;
		}

	}

	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, so the list
		// names the launchers a home press can open.
		List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : resolveInfo) {
			names.add(info.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * 判断当前最上层的Activity是否属于本应用。
	 * 
	 * @return
	 */
	final boolean isMyself() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		ComponentName topActivity = rti.get(0).topActivity;
		String currentPackageName = topActivity.getPackageName();
		if (getPackageName().equals(currentPackageName)) {
			return true;
		} else {
			return false;
		}

	}
}
