package com.fgwan.pay.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {
	/** The package of Alipay's secure-pay app. */
	private static final String SECURE_PAY_PACKAGE = "com.alipay.android.app";

	private final Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/** Says whether Alipay's secure-pay app is installed. */
	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo(SECURE_PAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
