package com.talvodex.kefu;

import android.view.View;

class ShowServiceHideMainListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowServiceHideMainListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.GONE);
		fragment.servicePanel.setVisibility(View.VISIBLE);
	}
}
