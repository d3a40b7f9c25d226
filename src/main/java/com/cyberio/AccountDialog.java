/*
 * Full-screen dialog with four tab buttons over a shared content frame, where ViewStrategy keeps
 * one view per tab, built the first time that tab is shown, and switchTab hands it the view to
 * display. onCreate inflates the layout by resource name. initViews then schedules a delayed
 * message 0 to a ShowLoginHandler, and initTabs registers the tabs and opens tab 4. The click
 * listeners read this object's package-private fields directly, so those fields must be set before
 * any click arrives. The Context given to the constructor is cast to Activity whenever a tab view
 * is built.
 */
package com.cyberio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvodex.kefu.AccountView;
import com.talvodex.kefu.ServiceView;
import com.talvodex.kefu.ActivityPanel;
import com.talvodex.kefu.GameListView;
import com.talvodex.kefu.widget.AbstractView;
import android.app.ProgressDialog;
import com.talvodex.kefu.widget.ViewStrategy;
import com.cyberio.util.AppUtil;

public class AccountDialog extends Dialog {

	RadioButton hotGameButton;
	RadioButton activitiesButton;
	RadioButton serviceButton;
	RadioButton accountButton;
	View parentLayout;
	View contentLayout;
	private ProgressDialog progressDialog;
	/**
	 * Shared with ActivitiesClickListener, which reads the current tab from it; it stays null
	 * until initTabs runs.
	 */
	ViewStrategy viewStrategy;
	Context context;
	/**
	 * Passed to AccountView when tab 4 is built.
	 */
	ResultListener listener;
	private TextView versionText;
	/**
	 * Used by ActivitiesClickListener to start a payment.
	 */
	GameSdk gameSdk;

	public AccountDialog(Context context, ResultListener resultListener, GameSdk gameSdk) {
		super(context);
		this.context = context;
		listener = resultListener;
		this.gameSdk = gameSdk;
		progressDialog = new ProgressDialog(context);
		// Created with the given context and made so the user cannot cancel it.
		progressDialog.setCancelable(false);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFormat(PixelFormat.TRANSPARENT);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// Layout and view ids are looked up by name in the host app's package, so the host must
		// ship resources with these names; getIdentifier gives 0 for a missing name.
		setContentView(SdkUtils.getResourceId("kefu_account",
				"layout", context.getPackageName(), context));
		initViews();
		initTabs();
	}

	private void initViews() {
		parentLayout = findViewById(SdkUtils.getResourceId(
				"parentLayout", "id", context.getPackageName(), context));
		contentLayout = findViewById(SdkUtils.getResourceId(
				"contentLayout", "id", context.getPackageName(), context));
		// Alpha 255 makes the backdrop drawable fully opaque.
		parentLayout.getBackground().setAlpha(255);
		AppUtil.init(context);
		// This local handler is separate from the back-key handler field of the same name; both
		// the start-up message and overlay touches go to it.
		final Handler handler = new ShowLoginHandler(this);
		parentLayout.setOnTouchListener(new OverlayTouchListener(this, handler));
		// Default delay in milliseconds. It is kept when SHOWLOGIN_DELAY metadata is absent, null
		// or not a number, because every such failure lands in the empty catch.
		long delay = 100;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// toString accepts a manifest value stored as either a number or a string before
			// parsing, so 300 gives a 300 ms delay.
			delay = Long.parseLong(appInfo.metaData.get("SHOWLOGIN_DELAY")
					.toString());
		} catch (Exception e) {
		}

		Message msg = new Message();
		msg.what = 0;
		handler.sendMessageDelayed(msg, delay);
	}

	private void initTabs() {
		versionText = (TextView) findViewById(SdkUtils.getResourceId(
				"sdkVersion", "id", context.getPackageName(), context));
		versionText.setText("1.14_2");
		hotGameButton = (RadioButton) findViewById(SdkUtils.getResourceId(
				"hotGame", "id", context.getPackageName(), context));
		activitiesButton = (RadioButton) findViewById(SdkUtils
				.getResourceId("activities", "id", context.getPackageName(),
						context));
		serviceButton = (RadioButton) findViewById(SdkUtils.getResourceId(
				"service", "id", context.getPackageName(), context));

		accountButton = (RadioButton) findViewById(SdkUtils.getResourceId(
				"account", "id", context.getPackageName(), context));

		FrameLayout content = (FrameLayout) findViewById(SdkUtils.getResourceId(
				"content", "id", context.getPackageName(), context));

		// tab ids: 1 = games, 2 = activities, 3 = service, 4 = account
		viewStrategy = new ViewStrategy(context, content);
		// Tab 2 is not registered, and its button never calls switchTab.
		viewStrategy.addTab(1);
		viewStrategy.addTab(3);
		viewStrategy.addTab(4);

		hotGameButton.setOnClickListener(new HotGameClickListener(this));
		activitiesButton.setOnClickListener(new ActivitiesClickListener(this));
		serviceButton.setOnClickListener(new ServiceClickListener(this));
		accountButton.setOnClickListener(new AccountClickListener(this));

		// Tab 4 is shown first, which builds the AccountView right away.
		switchTab(4);
	}

	public void switchTab(int tabIndex) {
		// createTabView returns null for a tab that already holds a view, so each tab's view is
		// built at most once.
		viewStrategy.switchToTab(tabIndex, createTabView(tabIndex), false);
	}

	private AbstractView createTabView(int tabIndex) {
		// the tab already holds a view, so no new one is needed
		if (viewStrategy.getTabViewCount(tabIndex) > 0) {
			return null;
		} else {
			AbstractView pv = null;
			switch (tabIndex) {
			case 1:
				// Each case casts context to Activity, so a non-Activity context fails here with
				// ClassCastException.
				pv = new GameListView((Activity) context);
				break;
			case 4:
				pv = new AccountView((Activity) context, this, listener);
				break;
			case 3:
				pv = new ServiceView((Activity) context);
				break;
			case 2:
				pv = new ActivityPanel((Activity) context);
				break;
			// Unknown ids fall back to a game list view.
			default:
				pv = new GameListView((Activity) context);
				break;
			}
			return pv;
		}
	}

	/**
	 * Every key is consumed by returning true. Back also posts message 0 to the back-key handler
	 * after 800 ms, so the dialog's default Back handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handler.sendEmptyMessageDelayed(0, 800);

			return true;
			

		default:
			return true;
		}
	}

	/**
	 * A field initializer runs during construction, before onCreate, so this handler exists before
	 * any key arrives.
	 */
	private Handler handler = new BackKeyHandler(this);

}
