/*
 * Click handler that closes the PayWebDialog and, when it has a web view, stops that view's
 * loading.
 */
package com.cyberio;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

	final PayWebDialog dialog;

	DismissClickListener(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.webView != null) {
			dialog.webView.stopLoading();
		}
	}
}
