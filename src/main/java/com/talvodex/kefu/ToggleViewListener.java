package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleViewListener implements OnClickListener{
	final AccountFragment panel;

	ToggleViewListener( AccountFragment accountFragment )
	{
		this.panel=accountFragment;
	}
	@Override
	public void onClick(View view) {
		panel.firstLayout.setVisibility(View.GONE);
		panel.secondLayout.setVisibility(View.VISIBLE);
	}
}
