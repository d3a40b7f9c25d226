package com.talvodex.kefu.widget;

import android.content.Context;
import android.view.View;

import com.cyberio.GameSdk;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

/**
 * The floating menu's switch-account button: opens the login dialog, which answers the listener
 * that setSwitchAccountListener stored.
 */
class ChangeClickListener implements View.OnClickListener {

	final MoveView view;

	ChangeClickListener(MoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Context context = GameSdk.appContext;
		new GameSdk(context, SdkUtils.getAppId(context), ZipCodec.decode(SdkUtils
				.getAppKey(context))).showLoginDialog(GameSdk.resultListener);
	}
}
