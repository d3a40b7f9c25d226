/*
 * Click handler that restores AccountFragment's mainPanel and hides bbsPanel, undoing the swap
 * made by ShowBbsHideMainListener.
 */
package com.talvodex.kefu;

import android.view.View;

class ShowMainHideBbsListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowMainHideBbsListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.VISIBLE);
		fragment.bbsPanel.setVisibility(View.GONE);
	}
}
