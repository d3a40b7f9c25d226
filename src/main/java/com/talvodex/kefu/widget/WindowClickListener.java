package com.talvodex.kefu.widget;

import android.view.View;

/**
 * A tap on the floating window outside its button closes the side menu.
 */
class WindowClickListener implements View.OnClickListener {

	WindowClickListener() {
	}

	@Override
	public void onClick(View v) {
		MoveView view = (MoveView) v;
		view.leftLayout.setVisibility(View.GONE);
		view.rightLayout.setVisibility(View.GONE);
	}
}
