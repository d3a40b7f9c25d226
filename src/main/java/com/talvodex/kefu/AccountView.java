/*
 * Builds the account screen of the SDK dialog, a view pager plus login and account-manager panels,
 * and holds the static login state used across the package. initViews wires the views and then
 * posts delayed messages to AccountViewHandler. checkLogin is a static entry point: when loggedIn
 * is set it answers at once from the cached userInfo. Otherwise it logs in again with the stored
 * username and password when no token is stored, or fetches user details with the token. The
 * static progressDialog is shared by these calls and is replaced by each new AccountView.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.entity.UserInfo;
import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.AtwViewPager;
import android.app.ProgressDialog;
import com.cyberio.AccountDialog;
import com.cyberio.GameSdk;
import com.cyberio.ResultListener;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.util.ZipCodec;
import com.melteren.multisdk.net.HttpClient;

import java.util.ArrayList;

// 账号， 密码等输入界面
public class AccountView extends AbstractView {

	protected void initViews() {
		// loggedIn is static, so building a new view also resets it for checkLogin.
		loggedIn = false;
		findViewById(
				SdkUtils.getResourceId("commonLayout", "id", getActivity()
						.getPackageName(), getActivity())).setVisibility(
				View.VISIBLE);
		progressBar = (ProgressBar) findViewById(SdkUtils.getResourceId(
				"waiting", "id", getActivity().getPackageName(), getActivity()));
		// During payment the waiting spinner and, below, the page header are hidden, and no
		// page-change listener is attached.
		if (GameSdk.payInProgress) {
			progressBar.setVisibility(View.GONE);
		}
		leftView = findViewById(SdkUtils.getResourceId("left", "id",
				getActivity().getPackageName(), getActivity()));
		rightView = findViewById(SdkUtils.getResourceId("right", "id",
				getActivity().getPackageName(), getActivity()));
		loginPanel = new AccountFragment(getActivity(), dialog, listener);
		bindPanel = new AccountManagerView(getActivity(), dialog);
		loginButton = (TextView) findViewById(SdkUtils.getResourceId("login",
				"id", getActivity().getPackageName(), getActivity()));
		managerButton = (TextView) findViewById(SdkUtils.getResourceId(
				"manager", "id", getActivity().getPackageName(), getActivity()));
		// The adapter keeps this same list, so pages added to pageViews later are what the pager
		// shows once it is notified.
		pageViews = new ArrayList<View>();
		pagerAdapter = new CardPageAdapter(this, pageViews);
		viewPager = (AtwViewPager) findViewById(SdkUtils.getResourceId(
				"dateViews", "id", getActivity().getPackageName(),
				getActivity()));
		viewPager.setAdapter(pagerAdapter);
		if (!GameSdk.payInProgress) {
			viewPager.setOnPageChangeListener(new PagerChangeListener(this));
		} else {
			findViewById(
					SdkUtils.getResourceId("header", "id", getActivity()
							.getPackageName(), getActivity()))
					.setVisibility(View.GONE);
		}

		loginButton.setOnClickListener(new SwitchToLoginListener(this));
		managerButton.setOnClickListener(new SwitchToManagerListener(this));

		// Messages 3 and 4 reach AccountViewHandler after 100 ms and 800 ms. Each needs its own
		// Message because a Message cannot be queued twice.
		Message message = new Message();
		message.what = 3;
		handler.sendMessageDelayed(message, 100);

		message = new Message();
		message.what = 4;
		handler.sendMessageDelayed(message, 800);
	}

	protected View getParent() {
		return inflate(SdkUtils.getResourceId("view_account", "layout", getActivity()
				.getPackageName(), getActivity()));
	}

	/**
	 * When already logged in, this answers messageHandler with what 1 and the cached userInfo.
	 * Otherwise the reply comes later from AutoLoginHandler or UserInfoHandler. The stored
	 * password is decoded with ZipCodec.decode; LoginResponseHandler stores it through
	 * ZipCodec.encode.
	 */
	public static void checkLogin(final Context activity,
			final Handler messageHandler) {
		if (!loggedIn) {
			final String username = SdkUtils.getUsername(activity);
			final String password_str = SdkUtils.getPassword(activity);
			final String password = ZipCodec.decode(password_str);
			// A missing or empty token means a full login with the stored credentials; any other
			// token goes to fetchUserDetail.
			if (SdkUtils.getToken(activity) == null
					|| SdkUtils.getToken(activity).equals("")) {
				// progressDialog is null until the first AccountView is built, so nothing is shown
				// before then.
				if (progressDialog != null && !progressDialog.isShowing())
					progressDialog.show();
				RequestParams requestParams = new RequestParams();
				requestParams.put("app_id", SdkUtils.getAppId(activity));
				requestParams.put("username", username);
				requestParams.put("password", password);
				HttpClient.post(
						"https://app.gamesdk.example:9000/user/login.php",
						requestParams,
						new AutoLoginHandler(activity, password, messageHandler));
			} else {
				fetchUserDetail(activity, messageHandler);
			}
		} else {
			Message message = new Message();
			message.what = 1;
			message.obj = userInfo;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Posts the stored token and app id to the user detail endpoint; UserInfoHandler delivers the
	 * result to messageHandler.
	 */
	static void fetchUserDetail(final Context activity,
			final Handler messageHandler) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id", SdkUtils.getAppId(activity));
		requestParams.put("token", SdkUtils.getToken(activity));
		if (progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
		HttpClient.post(
				"/user/user_detail.php",
				requestParams, new UserInfoHandler(activity, messageHandler));
	}

	public AccountView(Activity activity, AccountDialog dialog,
			ResultListener listener) {
		super(activity);
		// dialog and listener must be set before initViews, which passes them into the new panels.
		this.dialog = dialog;
		this.listener = listener;
		// The dialog is static and not cancelable, so back cannot dismiss it, and the one built by
		// the latest AccountView is what checkLogin shows.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		initViews();
	}

	private TextView loginButton;
	private TextView managerButton;

	AtwViewPager viewPager;

	ArrayList<View> pageViews;

	AccountFragment loginPanel;

	AccountManagerView bindPanel;

	ProgressBar progressBar;

	private AccountDialog dialog;


	CardPageAdapter pagerAdapter;

	private ResultListener listener;

	View leftView;

	View rightView;

	static ProgressDialog progressDialog;

	public static boolean loggedIn = false;
	public static UserInfo userInfo;
	
	/**
	 * This initializer runs after super(activity) returns and before the constructor body, so
	 * initViews can already post to it.
	 */
	Handler handler = new AccountViewHandler(this);
}
