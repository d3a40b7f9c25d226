/*
 * A ListView subclass that adds nothing to the platform class. Its three constructors cover
 * creation in code, XML inflation and a default style attribute.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ViewpageListView extends ListView {

	public ViewpageListView(Context context) {
		super(context);
	}

	public ViewpageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewpageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
