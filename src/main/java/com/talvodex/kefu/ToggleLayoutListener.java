package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleLayoutListener implements OnClickListener {
	final AccountFragment page;

	ToggleLayoutListener(AccountFragment accountFragment) {
		page=accountFragment;
	}

	@Override
	public void onClick(View v) {
		// Swaps contentLayout for altLayout. This listener never switches back.
		page.contentLayout.setVisibility(View.GONE);
		page.altLayout.setVisibility(View.VISIBLE);
	}
}
