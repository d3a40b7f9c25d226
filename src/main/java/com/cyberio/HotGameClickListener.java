/*
 * Click handler that shows tab 1, the games tab, in the owning AccountDialog.
 */
package com.cyberio;

import android.view.View;

class HotGameClickListener implements android.view.View.OnClickListener {

	final AccountDialog dialog;

	HotGameClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.switchTab(1);
	}
}
