/*
 * Each click builds a new AccountDialog from the static application context and result listener
 * and shows it. The dialog gets a new GameSdk made from the stored app id and the decoded app key.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.view.View;

import com.cyberio.AccountDialog;
import com.cyberio.GameSdk;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

/**
 * The floating menu's customer-service button: opens the user centre on its service tab.
 */
class ServiceClickListener implements View.OnClickListener {

	final MoveView view;

	ServiceClickListener(MoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Context context = GameSdk.appContext;
		AccountDialog dialog = new AccountDialog(context, GameSdk.resultListener,
				new GameSdk(context, SdkUtils.getAppId(context), ZipCodec.decode(SdkUtils
						.getAppKey(context))));
		dialog.show();
		// performClick on the "service" view runs that view's own click handling as if the user
		// had tapped it. Its id is looked up by name at runtime.
		dialog.findViewById(SdkUtils.getResourceId("service", "id",
				context.getPackageName(), context)).performClick();
	}
}
