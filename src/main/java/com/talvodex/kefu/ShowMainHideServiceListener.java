package com.talvodex.kefu;

import android.view.View;

class ShowMainHideServiceListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;

	ShowMainHideServiceListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainPanel.setVisibility(View.VISIBLE);
		fragment.servicePanel.setVisibility(View.GONE);
	}
}
