/*
 * Sends taps on the account security page to AccountFragment actions or switches the form that is
 * shown.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 帐号安全界面：打开手机或邮箱绑定，获取验证码，绑定手机，绑定邮箱
 */
class BindClickListener implements View.OnClickListener {
	final AccountFragment panel;

	BindClickListener(AccountFragment accountFragment) {
		panel = accountFragment;
	}

	@Override
	public void onClick(View v) {
		if (v == panel.getCodeButton) {
			panel.requestCode();
		} else if (v == panel.mobileBindButton) {
			panel.bindMobile();
		} else if (v == panel.emailBindButton) {
			panel.bindEmail();
		} else {
			// Any other view counts as one of the two list entries: mobileBindText opens the
			// mobile form, and any other view opens the email form.
			panel.bindListLayout.setVisibility(View.GONE);
			(v == panel.mobileBindText ? panel.mobileBindLayout
					: panel.emailBindLayout).setVisibility(View.VISIBLE);
		}
	}
}
