/*
 * Shows AccountFragment's main panel again and hides its find-password panel. It reverses
 * ShowFindPasswordHideMainListener.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowMainHideFindPasswordListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowMainHideFindPasswordListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.VISIBLE);
		fragment.findPasswordPanel.setVisibility(View.GONE);
	}
}
