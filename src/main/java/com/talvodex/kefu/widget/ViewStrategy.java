package com.talvodex.kefu.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the views of each tab in one FrameLayout and shows only the newest view of the current
 * tab. switchToTab's last argument, when true, drops the views the tab held before the new one.
 */
public class ViewStrategy {

	private Context context;

	private FrameLayout container;

	private Map<Integer, List<AbstractView>> tabs = new HashMap<Integer, List<AbstractView>>();

	private int currentTab = -1;

	public ViewStrategy(Context context, FrameLayout container) {
		this.context = context;
		this.container = container;
	}

	public void addTab(int tab) {
		if (!tabs.containsKey(tab)) {
			tabs.put(tab, new ArrayList<AbstractView>());
		}
	}

	public int getTabViewCount(int tab) {
		List<AbstractView> views = tabs.get(tab);
		return views == null ? 0 : views.size();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void switchToTab(int tab, AbstractView view, boolean clear) {
		addTab(tab);
		List<AbstractView> views = tabs.get(tab);
		if (view != null) {
			if (clear) {
				for (AbstractView old : views) {
					container.removeView(old.getView());
				}
				views.clear();
			}
			views.add(view);
			container.addView(view.getView(), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		currentTab = tab;
		for (List<AbstractView> list : tabs.values()) {
			for (AbstractView v : list) {
				v.getView().setVisibility(View.GONE);
			}
		}
		if (views.size() > 0) {
			AbstractView top = views.get(views.size() - 1);
			top.getView().setVisibility(View.VISIBLE);
			top.onViewIn();
		}
	}
}
