/*
 * Handles a press on the activities button without switching tabs. It re-checks the button of the
 * tab already shown, then starts a payment through GameSdk when a stored token exists, or else
 * runs a login check.
 */
package com.cyberio;

import android.view.View;

import com.talvodex.kefu.AccountView;

class ActivitiesClickListener implements android.view.View.OnClickListener {

	final AccountDialog dialog;

	ActivitiesClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Tab 2 is never added to the ViewStrategy, so its button is unchecked instead of staying
		// selected.
		dialog.activitiesButton.setChecked(false);
		// keep the button of the current tab checked
		switch (dialog.viewStrategy.getCurrentTab()) {
		case 4:
			dialog.accountButton.setChecked(true);
			break;
		case 1:
			dialog.hotGameButton.setChecked(true);
			break;
		case 3:
			dialog.serviceButton.setChecked(true);
			break;
		// Any other current tab leaves the buttons as they are.
		default:
			break;
		}
		// A non-empty token from fg_prefs leads to pay with fixed arguments; otherwise checkLogin
		// gets a LoginResultCallback bound to this listener.
		if (SdkUtils.getToken(dialog.context) != null
				&& !"".equals(SdkUtils.getToken(dialog.context))) {
			dialog.gameSdk.pay(0, "5gwan",
					"S1", null);
		} else {
			AccountView.checkLogin(dialog.context, new LoginResultCallback(this));
		}
	}
}
