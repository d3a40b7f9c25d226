/*
 * Hosts a downloadable game list screen. Once the layout is inflated it binds its views, shows or
 * hides the guide overlay, snapshots installed package names and posts the list request, whose
 * reply GameListHandler turns into either the list or a reload prompt. Its fields are
 * package-visible so the handler, adapter and listeners can reach the views, the game list, the
 * image loader and the installed-package map.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvodex.kefu.entity.Game;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListView extends AbstractView {
	ListView listView;
	ViewGroup netloadView;
	ViewGroup loadingView;
	ViewGroup reloadView;
	ImageView guideView;
	/**
	 * Null until a successful response arrives; the adapter and click listeners read games by
	 * position from here.
	 */
	public List<Game> games;
	ImageLoader imageLoader;

	// package names of installed apps, used as a set
	Map<String, String> installedPackages;

	public GameListView(final Activity activity) {
		super(activity);
		imageLoader = new ImageLoader(activity);
	}

	@Override
	protected View getParent() {
		return inflate(SdkUtils.getResourceId("view_game", "layout",
				getActivity().getPackageName(), getActivity()));
	}

	@Override
	protected void onFinishInflate() {
		guideView = (ImageView) findViewById(SdkUtils.getResourceId("guide",
				"id", getActivity().getPackageName(), getActivity()));
		netloadView = (ViewGroup) findViewById(SdkUtils.getResourceId("netload",
				"id", getActivity().getPackageName(), getActivity()));
		loadingView = (ViewGroup) findViewById(SdkUtils.getResourceId("loading",
				"id", getActivity().getPackageName(), getActivity()));
		reloadView = (ViewGroup) findViewById(SdkUtils.getResourceId("reload",
				"id", getActivity().getPackageName(), getActivity()));
		reloadView.setOnClickListener(new GameReloadClickListener(this));
		guideView.setOnTouchListener(new GuideTouchListener(this));

		if (SdkUtils.isGuideEnabled(getActivity())) {
            guideView.setVisibility(View.VISIBLE);
        } else {
            guideView.setVisibility(View.GONE);
        }
		listView = (ListView) findViewById(SdkUtils.getResourceId("listView",
				"id", getActivity().getPackageName(), getActivity()));
		// initData runs before loadGameList so the installed-package map is ready before any row
		// exists, and loadGameList needs all four views already found, so both calls come after
		// the lookups.
		initData();
		loadGameList();
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}

	public void initData() {
		installedPackages = new HashMap<String, String>();
		loadInstalledPackages();
	}

	private void loadInstalledPackages() {
		installedPackages = new HashMap<String, String>();
		// Flag 0 requests no extra metadata; each name goes in with an empty value.
		final List<ApplicationInfo> apps = getActivity().getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo app : apps) {
			installedPackages.put(app.packageName, "");
		}
	}


	final void loadGameList() {

		// Shows the spinner inside the net-load area and hides the list and the reload prompt
		// until the handler's reply arrives.
		netloadView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		final RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		params.put("ad_key", SdkUtils.getAdKey(getActivity()));
		HttpClient.post("https://api.example:9000/server/game_hot_list.php", params,
				new GameListHandler(this));
	}

}
