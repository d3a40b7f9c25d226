/*
 * Click handler that leaves the list panel: it makes the account layout visible again and hides
 * the list layout of the same panel.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class BackToListListener implements OnClickListener {
	final AccountManagerView panel;

	BackToListListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		panel.accountLayout.setVisibility(View.VISIBLE);
		panel.listViewLayout.setVisibility(View.GONE);
	}
}
