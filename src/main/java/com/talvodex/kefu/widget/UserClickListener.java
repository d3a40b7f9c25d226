package com.talvodex.kefu.widget;

import android.view.View;

import com.cyberio.GameSdk;
import com.cyberio.UserCenter;

/**
 * The floating menu's user button: opens the user centre over the game.
 */
class UserClickListener implements View.OnClickListener {

	final MoveView view;

	UserClickListener(MoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		UserCenter.open(GameSdk.appContext, GameSdk.resultListener);
	}
}
