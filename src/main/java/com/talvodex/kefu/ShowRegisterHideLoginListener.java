/*
 * Click handler bound to one AccountFragment. It reaches that fragment's login and register
 * layouts through package-private fields and keeps no state of its own.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ShowRegisterHideLoginListener implements OnClickListener {
	final AccountFragment page;

	ShowRegisterHideLoginListener(AccountFragment accountFragment) {
		page=accountFragment;
	}

	@Override
	public void onClick(View v) {
		// Swaps loginLayout for registerLayout. This listener never switches back.
		page.loginLayout.setVisibility(View.GONE);
		page.registerLayout.setVisibility(View.VISIBLE);
	}
}
