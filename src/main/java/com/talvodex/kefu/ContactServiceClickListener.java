/*
 * On a tap, opens the customer service contact through AppUtil, passing the activity and the
 * fragment's serviceContact value.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.util.AppUtil;

class ContactServiceClickListener implements OnClickListener{

	final AccountFragment panel;

	ContactServiceClickListener( AccountFragment accountFragment )
	{
		this.panel=accountFragment;
	}
	@Override
	public void onClick(View v) {
		AppUtil.contactService( panel.getActivity(), panel.serviceContact );
	}

}
