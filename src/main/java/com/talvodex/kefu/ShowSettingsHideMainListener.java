/*
 * Click handler that hides AccountFragment's mainPanel and shows settingsPanel; GONE rather than
 * INVISIBLE frees the main panel's layout space.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowSettingsHideMainListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowSettingsHideMainListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.GONE);
		fragment.settingsPanel.setVisibility(View.VISIBLE);
	}
}
