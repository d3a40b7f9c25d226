/*
 * Click handler that shows tab 4, the account tab, in the owning AccountDialog.
 */
package com.cyberio;

import android.view.View;

class AccountClickListener implements android.view.View.OnClickListener {

	final AccountDialog dialog;

	AccountClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.switchTab(4);
	}
}
