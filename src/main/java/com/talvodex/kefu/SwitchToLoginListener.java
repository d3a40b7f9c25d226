/*
 * Click listener that moves the account view's pager to its first page, page 0.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class SwitchToLoginListener implements OnClickListener {

	final AccountView owner;

	SwitchToLoginListener(AccountView accountView) {
		this.owner=accountView;
	}

	@Override
	public void onClick(View view) {
		owner.viewPager.setCurrentItem( 0 );
	}
}
