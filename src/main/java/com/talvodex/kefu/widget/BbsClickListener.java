/*
 * Reaches its context through the MoveView it was built with.
 */
package com.talvodex.kefu.widget;

import android.content.Intent;
import android.view.View;

import com.cyberio.FGwebview;
import com.cyberio.SdkUtils;

/**
 * The floating menu's forum button: opens the forum address in FGwebview.
 */
class BbsClickListener implements View.OnClickListener {

	final MoveView view;

	BbsClickListener(MoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.context, FGwebview.class);
		// view.context may not be an Activity, and starting an activity from such a context needs
		// this flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", SdkUtils.getBbsUrl(view.context));
		intent.putExtra("title", "论坛");
		view.context.startActivity(intent);
	}
}
