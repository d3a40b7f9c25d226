/*
 * Click handler that hides AccountFragment's mainPanel and shows its bbsPanel;
 * ShowMainHideBbsListener performs the reverse swap.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowBbsHideMainListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowBbsHideMainListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.GONE);
		fragment.bbsPanel.setVisibility(View.VISIBLE);
	}
}
