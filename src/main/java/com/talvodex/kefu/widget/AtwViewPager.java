/*
 * A ViewPager with only the two standard constructors, so it can be built in code or inflated from
 * XML. It adds no behaviour.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AtwViewPager extends ViewPager {

	public AtwViewPager(Context context) {
		super(context);
	}

	public AtwViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
