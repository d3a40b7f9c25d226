/*
 * Starts a payment on click. Each click builds a payment object from the app id, the ad key and
 * the decoded app key read through SdkUtils, then calls pay with fixed arguments.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;
import com.cyberio.fg._5Gwan;

class PayClickListener implements OnClickListener {
	final AccountManagerView panel;

	PayClickListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		new _5Gwan(panel.getActivity(), SdkUtils.getAppId(panel.getActivity()), SdkUtils.getAdKey(panel
				.getActivity()), ZipCodec.decode(SdkUtils.getAppKey(panel.getActivity()))).pay(0, "demo", "S1", null);
	}
}
