/*
 * Pager adapter over a caller-owned list of ready-made views. Each page's key object is the View
 * itself, added to the pager on instantiate and removed on destroy. No pager state is saved or
 * restored.
 */
package com.talvodex.kefu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class CardPageAdapter extends PagerAdapter {

	private ArrayList<View> views;
	final AccountView owner;

	public CardPageAdapter(AccountView accountView, ArrayList<View> views) {
		this.owner=accountView;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page View as its key.
		return view == object;
	}
	@Override
	public int getItemPosition( Object object)
	{
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		( (ViewPager)container).removeView( views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem( View container, int position )
	{
		// The same View object is handed out each time, so it must have no parent when the pager
		// asks for it again.
		View instanceView = views.get(position);
		( (ViewPager) container ).addView(instanceView);
		return instanceView;
	}

	@Override
	public void restoreState( Parcelable state, ClassLoader loader )
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
