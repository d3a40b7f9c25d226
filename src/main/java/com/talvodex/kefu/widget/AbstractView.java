package com.talvodex.kefu.widget;

import android.app.Activity;
import android.view.View;

/**
 * Base of the user centre's pages. It is not a View itself: getParent() inflates the page's
 * layout once, in this constructor, and onFinishInflate() then binds it. ViewStrategy and
 * AccountView's pager take the inflated root through getView().
 */
public abstract class AbstractView {

	private Activity activity;

	private View view;

	public AbstractView(Activity activity) {
		this.activity = activity;
		view = getParent();
		onFinishInflate();
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	protected View inflate(int layoutId) {
		return activity.getLayoutInflater().inflate(layoutId, null);
	}

	protected abstract View getParent();

	protected void onFinishInflate() {
	}

	public void onViewIn() {
	}
}
