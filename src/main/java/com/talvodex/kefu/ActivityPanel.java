/*
 * Builds the activity panel: it inflates its layout, looks up each child view by resource name,
 * wires the reload, item-click, back and web-view listeners, and starts fetching the activity
 * list. The public and package-private fields are shared with those listener classes, which read
 * and toggle them directly. loadActivities can be rerun from the reload area to fetch the list
 * again.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ActivityPanel extends AbstractView {

    private Button backButton;

    public ListView listView;

    public WebView webView;

    public TextView titleView;

    public TextView timeView;

    public List<ActivityBean> activities;

    public ViewGroup netLoadLayout;

    ViewGroup loadingLayout;
    ViewGroup reloadLayout;

    /**
     * Shared with ActivityItemClickListener to format entry times, showing only the date part.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ActivityPanel(Activity activity) {
        super(activity);
    }

    @Override
    protected View getParent() {
        // Resource ids are resolved by name against the host package at runtime, so the named
        // layout and ids must exist in the app that shows this panel.
        return inflate(SdkUtils.getResourceId("view_activities", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        backButton = (Button) findViewById(SdkUtils.getResourceId("back", "id", getActivity().getPackageName(), getActivity()));
        netLoadLayout = (ViewGroup) findViewById(SdkUtils.getResourceId("netload", "id", getActivity().getPackageName(), getActivity()));
        loadingLayout = (ViewGroup) findViewById(SdkUtils.getResourceId("loading", "id", getActivity().getPackageName(), getActivity()));
        reloadLayout = (ViewGroup) findViewById(SdkUtils.getResourceId("reload", "id", getActivity().getPackageName(), getActivity()));
        reloadLayout.setOnClickListener(new ActivityReloadListener(this));
        listView = (ListView) findViewById(SdkUtils.getResourceId("listView", "id", getActivity().getPackageName(), getActivity()));
        // Runs only after netLoadLayout, loadingLayout, reloadLayout and listView are assigned,
        // because loadActivities sets the visibility of all four; calling it earlier would
        // dereference null fields.
        loadActivities();
        titleView = (TextView) findViewById(SdkUtils.getResourceId("webviewTitle", "id", getActivity().getPackageName(), getActivity()));
        timeView = (TextView) findViewById(SdkUtils.getResourceId("webviewTime", "id", getActivity().getPackageName(), getActivity()));
        webView = (WebView) findViewById(SdkUtils.getResourceId("webView", "id", getActivity().getPackageName(), getActivity()));
        webView.setWebViewClient(new ActivityWebViewClient(this));
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        backButton.setOnClickListener(new ActivityBackListener(this));
    }

    /**
     * Puts the panel into its loading state by showing the loading area and hiding the retry area
     * and the list, then issues a GET with the app id whose result goes to an ActivityHandler for
     * this panel.
     */
    final void loadActivities() {
        netLoadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(getActivity()));
        HttpClient.get("https://app.gamehost.example:9000/server/game_activity_list.php", params, new ActivityHandler(this));
    }
}
