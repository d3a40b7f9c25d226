package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener2 implements OnClickListener {
	final ServiceView fragment;

	ReloadClickListener2(ServiceView serviceView) {
			fragment=serviceView;
	}

	@Override
	public void onClick(View v) {
		// Retries from scratch: the loading state is shown again and the service list refetched.
		fragment.loadServices();
	}
}
