/*
 * Click handler that shows tab 3, the service tab, in the owning AccountDialog.
 */
package com.cyberio;

import android.view.View;

class ServiceClickListener implements android.view.View.OnClickListener {

	final AccountDialog dialog;

	ServiceClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.switchTab(3);
	}
}
