/*
 * Attached to the reload panel. A click reruns loadServices, which shows the loading state and
 * sends the request again.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceReloadClickListener implements OnClickListener {
	final ServiceView fragment;

	ServiceReloadClickListener(ServiceView serviceView) {
			fragment=serviceView;
	}

	@Override
	public void onClick(View v) {
		fragment.loadServices();
	}
}
