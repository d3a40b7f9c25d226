package com.talvodex.kefu.widget;

import android.view.View;

/**
 * Opens the side menu on the screen's open side of the button, or closes it when it is open.
 */
class MoveClickListener implements View.OnClickListener {

	final MoveView view;

	MoveClickListener(MoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.leftLayout.getVisibility() == View.VISIBLE
				|| view.rightLayout.getVisibility() == View.VISIBLE) {
			view.leftLayout.setVisibility(View.GONE);
			view.rightLayout.setVisibility(View.GONE);
		} else if (view.mParams != null
				&& view.mParams.x > FloatWindowManager.screenWidth / 2) {
			view.leftLayout.setVisibility(View.VISIBLE);
		} else {
			view.rightLayout.setVisibility(View.VISIBLE);
		}
	}
}
