// Stand-in for the 91 platform SDK's com.nd.commplatform.gc.widget.NdToolBar, written for this project's tests and example.
package com.nd.commplatform.gc.widget;

import android.content.Context;

/** The floating tool bar: it only keeps whether it is shown, and draws nothing. */
public class NdToolBar {
	private final int place;
	private boolean shown;

	private NdToolBar(int place) {
		this.place = place;
	}

	public static NdToolBar create(Context context, int place) {
		return new NdToolBar(place);
	}

	public void show() {
		shown = true;
	}

	public void recycle() {
		shown = false;
	}
}
