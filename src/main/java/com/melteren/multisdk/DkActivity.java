/*
 * Initializes the platform SDK from intent extras, opens its login container and closes itself.
 * onCreate reads appid, appkey and landScape, runs initSdk, then launches DKContainerActivity with
 * the shared DuokuSdk.loginCallback. A handler finishes this activity three seconds later whatever
 * the login outcome. onNewIntent also finishes it when the incoming intent carries
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.ui.DKContainerActivity;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.account.DuokuSdk;

public class DkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FGwan.sendLog("进入 DkActivity 进行初始化");
		Intent intent = getIntent();
		initSdk(intent.getStringExtra("appid"),
				intent.getStringExtra("appkey"),
				intent.getIntExtra("landScape", 0));
		FGwan.sendLog("进入 DkActivity 初始化完成");
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intentContainer = new Intent(DkActivity.this,
				DKContainerActivity.class);
		intentContainer.putExtras(bundle);
		DkPlatform.invokeActivity(DkActivity.this, intentContainer,
				DuokuSdk.loginCallback);
		Handler handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					finish();
					break;
				default:
					break;
				}
			}
		};
		// Message 0 is the only case the handler acts on, so the activity finishes 3000 ms after
		// onCreate whether or not login has completed.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	private void initSdk(String appid, String appkey, int landScape) {
		DkPlatformSettings global = new DkPlatformSettings();
		global.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		global.setAppid(appid);
		global.setAppkey(appkey);
		// Only the exact value 1 selects landscape; 0 or any other value gives portrait.
		if (landScape == 1)
			global.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
		else
			global.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
		DkPlatform.init(this, global);
		// Runs after DkPlatform.init, so the SDK is already initialized when DuokuSdk receives
		// this activity.
		DuokuSdk.setSuspendWindowCallback(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FGwan.sendLog("DkActivity onNewIntent - 1");
		// A bitwise test, so the flag counts even when combined with other flags.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			FGwan.sendLog("DkActivity onNewIntent - 2");
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FGwan.sendLog("销毁DkActivity！！");
	}

}
