// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.usersdk.YYHToolBar, written for this project's tests and example.
package com.appchina.usersdk;

import android.app.Activity;

/** Shows nothing: keeps what it is given; pressLogout() lets a test log out through the tool bar that is showing. */
public class YYHToolBar {
	private static YYHToolBar showing;
	private final Activity activity;
	private final int position;
	private final int style;
	private final int orientation;
	private final boolean visible;
	private final AccountCenterListener listener;

	public YYHToolBar(Activity activity, int position, int style, int orientation, boolean visible,
			AccountCenterListener listener) {
		this.activity = activity;
		this.position = position;
		this.style = style;
		this.orientation = orientation;
		this.visible = visible;
		this.listener = listener;
	}

	public void show() {
		showing = this;
	}

	public void hide() {
		if (showing == this) {
			showing = null;
		}
	}

	/** For tests only: the player logs out in the account centre of the tool bar that is showing. */
	public static void pressLogout() {
		if (showing != null) {
			showing.listener.onLogout();
		}
	}
}
