/*
 * Swaps the account fragment's find-password form from the phone layout to the email layout.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ShowEmailHidePhoneListener implements OnClickListener{
	final AccountFragment panel;

	ShowEmailHidePhoneListener( AccountFragment accountFragment )
	{
		this.panel=accountFragment;
	}
	@Override
	public void onClick(View view) {
		panel.findByPhoneLayout.setVisibility(View.GONE);
		panel.findByEmailLayout.setVisibility(View.VISIBLE);
	}
}
