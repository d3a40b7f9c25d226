/*
 * Hides AccountFragment's main panel and shows its find-password panel.
 * ShowMainHideFindPasswordListener does the reverse.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowFindPasswordHideMainListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowFindPasswordHideMainListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.GONE);
		fragment.findPasswordPanel.setVisibility(View.VISIBLE);
	}
}
