package com.talvodex.kefu.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the floating button with the finger and, on release, snaps it to the nearer side. A
 * touch that did not move is left to the button's click listener.
 */
class MoveTouchListener implements View.OnTouchListener {

	final MoveView view;

	MoveTouchListener(MoveView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.xInView = event.getX();
			view.yInView = event.getY();
			view.xDownInScreen = event.getRawX();
			view.yDownInScreen = event.getRawY() - view.getStatusBarHeight();
			view.xInScreen = event.getRawX();
			view.yInScreen = event.getRawY() - view.getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			view.xInScreen = event.getRawX();
			view.yInScreen = event.getRawY() - view.getStatusBarHeight();
			view.updateViewPosition(false);
			break;
		case MotionEvent.ACTION_UP:
			if (view.xDownInScreen == view.xInScreen
					&& view.yDownInScreen == view.yInScreen) {
				return false;
			}
			view.updateViewPosition(true);
			return true;
		}
		return false;
	}
}
