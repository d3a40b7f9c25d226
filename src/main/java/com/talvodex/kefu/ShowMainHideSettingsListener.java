/*
 * Click handler that returns AccountFragment to its mainPanel and hides settingsPanel, the reverse
 * of ShowSettingsHideMainListener's swap.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowMainHideSettingsListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowMainHideSettingsListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.VISIBLE);
		fragment.settingsPanel.setVisibility(View.GONE);
	}
}
