package com.cyberio;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyberio.fg._5Gwan;
import com.talvodex.kefu.widget.FloatWindowService;
import com.talvodex.kefu.widget.MoveView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The official SDK's calls (com.cyberio.fg._5Gwan) on its real screens. */
@RunWith(RobolectricTestRunner.class)
public class OfficialSdkTest {
	/**
	 * received(path) returns the parameter maps sent to that path, oldest first.
	 */
	private Backend backend;
	private Activity game;
	private _5Gwan sdk;
	/**
	 * Id the backend assigned to player1, compared with the userid in answers.
	 */
	private String userid;

	/**
	 * Runs before each test, so every test starts with a new backend holding only player1, plus a
	 * fresh activity and SDK.
	 */
	@Before
	public void setUp() {
		backend = backend();
		userid = backend.addUser("player1", "secret1");
		game = game();
		sdk = new _5Gwan(game, "1001", "key1001");
	}

	@Test
	public void login() throws Exception {
		Answer noKey = new Answer();
		// An empty app key must answer 204 at once, without opening a dialog.
		new _5Gwan(game, "1001", "").login(noKey);
		assertEquals(204, noKey.code);

		sdk = new _5Gwan(game, "1001", "key1001");
		Answer login = new Answer();
		sdk.login(login);
		// A wrong password shows only a toast. The dialog stays open and the game gets no answer.
		Dialog dialog = logIn("player1", "wrong");
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertEquals(0, login.calls);

		View root = dialog.getWindow().getDecorView(); // this dialog again: the latest is now its progress dialog
		((EditText) view(root, "loginUsername")).setText("player1");
		((EditText) view(root, "loginPassword")).setText("secret1");
		view(root, "loginSubmit").performClick();
		waitUntil(() -> login.calls > 0);
		String token = login.bundle.getString("token");
		assertEquals(userid, login.bundle.getString("userid"));
		assertEquals("player1", login.bundle.getString("username"));
		// Expected sign: md5 of the md5 of "key1001_" followed by the token.
		assertEquals(SdkUtils.md5(SdkUtils.md5("key1001_" + token)), login.bundle.getString("sign"));
		assertFalse(dialog.isShowing());
		// A successful login starts the floating-window service.
		assertTrue(startedServices().contains(FloatWindowService.class.getName()));
		// login_success is sent asynchronously, so the test waits for it.
		waitUntil(() -> !backend.received("/user/login_success.php").isEmpty());
		assertEquals("player1", backend.received("/user/login_success.php").get(0).get("username"));
	}

	@Test
	public void registerFromTheDialog() throws Exception {
		Answer login = new Answer();
		sdk.login(login);
		View root = loginDialog().getWindow().getDecorView();
		// toRegister switches the same dialog to its register form, so the same root holds the
		// register fields.
		view(root, "toRegister").performClick();
		((EditText) view(root, "registerUsername")).setText("newbie");
		((EditText) view(root, "registerPassword")).setText("pw1234");
		view(root, "registerSubmit").performClick();
		// Registration ends with a button that enters the game. Clicking it delivers the login
		// answer.
		waitUntil(() -> !buttons("进入游戏").isEmpty());
		buttons("进入游戏").get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("newbie", login.bundle.getString("username"));
		// The token in the answer equals the one the SDK stored.
		assertEquals(SdkUtils.getToken(game), login.bundle.getString("token"));
		// The backend gets the password as typed.
		assertEquals("pw1234", backend.received("/user/game_reg.php").get(0).get("password"));
		// the new account signs in with its password
		Answer again = new Answer();
		// changeAccount opens the login dialog again. Logging in with the new password must yield
		// the same userid.
		sdk.changeAccount(again);
		logIn("newbie", "pw1234");
		waitUntil(() -> again.calls > 0);
		assertEquals(login.bundle.getString("userid"), again.bundle.getString("userid"));
	}

	@Test
	public void changeAccountAndTheSwitchAccountListener() throws Exception {
		// A second account to switch to.
		backend.addUser("player2", "secret2");
		Answer change = new Answer();
		sdk.changeAccount(change);
		logIn("player1", "secret1");
		waitUntil(() -> change.calls > 0);
		assertEquals("player1", change.bundle.getString("username"));

		Answer switched = new Answer();
		// The floating menu's switch button answers through GameSdk.resultListener, which this
		// call is expected to set.
		sdk.setSwitchAccountListener(switched);
		MoveView floatingButton = new MoveView(game);
		// Builds the button's child views, among them leftChange.
		floatingButton.initView();
		view(floatingButton, "leftChange").performClick();
		logIn("player2", "secret2");
		waitUntil(() -> switched.calls > 0);
		assertEquals("player2", switched.bundle.getString("username"));
		// The switch answers only the switch listener. The earlier changeAccount answer still has
		// exactly one call.
		assertEquals(1, change.calls);
	}

	@Test
	public void playOpensTheUserCentreOnTheAccount() throws Exception {
		logInThroughDialog();
		// play reopens the account dialog. Its manager button shows the account page, whose
		// userName is filled asynchronously.
		sdk.play(new Answer());
		View root = loginDialog().getWindow().getDecorView();
		view(root, "manager").performClick();
		waitUntil(() -> "player1".equals(((TextView) view(root, "userName")).getText().toString()));
	}

	@Test
	public void readRefreshTokenAndInServer() throws Exception {
		Answer nobody = new Answer();
		// With nobody logged in, read answers 201.
		sdk.read(nobody);
		assertEquals(201, nobody.code);

		String token = logInThroughDialog();
		Answer read = new Answer();
		sdk.read(read);
		assertEquals(userid, read.bundle.getString("userid"));
		assertEquals("player1", read.bundle.getString("username"));

		Answer refreshed = new Answer();
		// refreshToken must return the same token as the login, not a new one.
		sdk.refreshToken(refreshed);
		assertEquals(userid, refreshed.bundle.getString("userid"));
		assertEquals("player1", refreshed.bundle.getString("username"));
		assertEquals(token, refreshed.bundle.getString("token"));

		// The report is read without waiting, so it must already have been sent when inServer
		// returns.
		sdk.inServer("S7");
		Map<String, String> report = backend.received("/collect/game_login_collect.php").get(0);
		assertEquals("S7", report.get("sid"));
		assertEquals("player1", report.get("username"));
	}

	@Test
	public void logout() throws Exception {
		String token = logInThroughDialog();
		// Both services are listed as running in the shadow ActivityManager before logout. The
		// stop checks below expect exactly these two, in this order.
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
		for (Class<?> service : Arrays.asList(SyncService.class, FloatWindowService.class)) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(game, service);
			running.add(info);
		}
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);

		sdk.logout();
		Answer read = new Answer();
		sdk.read(read);
		// After logout, read answers 201 as if nobody had logged in.
		assertEquals(201, read.code);
		// Stopped services are taken in order: SyncService first, then FloatWindowService.
		assertEquals(SyncService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
		assertEquals(FloatWindowService.class.getName(),
				shadowOf(game).getNextStoppedService().getComponent().getClassName());
		// The logout request carries the token from login.
		assertEquals(token, backend.received("/user/logout.php").get(0).get("token"));
	}

	/** Records whether the "fee" interface was there when a page began to load. */
	@Implements(WebView.class)
	public static class FeeShadowWebView extends ShadowWebView {
		/**
		 * Static, so the test can read it after the load. It is overwritten on each loadUrl.
		 */
		static boolean feeAtLoad;

		@Implementation
		protected void loadUrl(String url) {
			// Taken before super.loadUrl, so it shows whether the interface was added before the
			// load began.
			feeAtLoad = getJavascriptInterface("fee") != null;
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = FeeShadowWebView.class)
	public void payPageLinkClosesThePageWithFinish() throws Exception {
		// pay checks login first (201), then an empty server id (204). Neither opens a page.
		Answer noLogin = new Answer();
		sdk.pay(10, "gold", "S1", noLogin);
		assertEquals(201, noLogin.code);
		String token = logInThroughDialog();
		Answer noSid = new Answer();
		sdk.pay(10, "gold", "", noSid);
		assertEquals(204, noSid.code);

		Answer pay = new Answer();
		sdk.pay(10, "gold", "S1", pay);
		PayWebDialog dialog = payDialog();
		String url = shadowOf(dialog.webView).getLastLoadedUrl();
		assertTrue(url.startsWith("https://app.sdkvendor.example:9000/pay/pay_step1.php?"));
		// The pay_step1 query must carry money, object, server id and token.
		Bundle fields = SdkUtils.urlToBundle(url);
		assertEquals("10", fields.getString("money"));
		assertEquals("gold", fields.getString("object"));
		assertEquals("S1", fields.getString("sid"));
		assertEquals(token, fields.getString("token"));
		// The fee interface must be in place before the first load, so the page's script can call
		// it.
		assertTrue(FeeShadowWebView.feeAtLoad);
		assertFalse(dialog.webView.getSettings().getSavePassword()); // no pay account saved in the WebView
		// The HTML is fetched from the backend directly, because Robolectric's WebView renders
		// nothing.
		String page = fetch(url);
		// the first page's pay choices call the "fee" interface
		Matcher upomp = Pattern.compile("fee\\.enUpomp\\('([^']*)'\\)").matcher(page);
		assertTrue(upomp.find());
		Object fee = shadowOf(dialog.webView).getJavascriptInterface("fee");
		// Calls the method by reflection, as the page's script would.
		fee.getClass().getMethod("enUpomp", String.class).invoke(fee, upomp.group(1));
		// enUpomp must load pay_step2 with the change id taken from the page.
		waitUntil(() -> shadowOf(dialog.webView).getLastLoadedUrl().contains("pay_step2.php?change_id=" + upomp.group(1)));

		// The success link closes the page, stores the change id as credential and answers once
		// with a bundle.
		click(dialog, link(page, "state=0") + "&note=100%"); // a stray % stays as it is
		assertFalse(dialog.isShowing());
		assertEquals(backend.lastChangeId(), SdkUtils.getCredential(game));
		assertEquals(1, pay.calls);
		assertNotNull(pay.bundle);
	}

	@Test
	public void payPageAlipayChoiceNeedsAlipaysApp() throws Exception {
		logInThroughDialog();
		sdk.pay(10, "gold", "S1", new Answer());
		PayWebDialog dialog = payDialog();
		String page = fetch(shadowOf(dialog.webView).getLastLoadedUrl());
		Matcher alipay = Pattern.compile("fee\\.enAli\\('([^']*)'\\)").matcher(page);
		assertTrue(alipay.find());
		Object fee = shadowOf(dialog.webView).getJavascriptInterface("fee");
		// without Alipay's app the choice only closes the page
		fee.getClass().getMethod("enAli", String.class).invoke(fee, alipay.group(1));
		// Lets delayed main-thread work run before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(dialog.isShowing());
		// No order request goes out while the app is missing.
		assertTrue(backend.received("/pay/alipay_to_client_new.php").isEmpty());

		// Installing a package with that name in the shadow package manager makes the same call
		// start an activity in it.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.alipay.android.app";
		shadowOf(game.getPackageManager()).installPackage(app);
		fee.getClass().getMethod("enAli", String.class).invoke(fee, alipay.group(1));
		waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("com.alipay.android.app", started.getPackage());
		// The info extra must begin with out_trade_no set to the change id from the page.
		assertTrue(started.getStringExtra("info").startsWith("out_trade_no=\"" + alipay.group(1) + "\""));
	}

	@Test
	public void payFailuresAnswerOnce() throws Exception {
		logInThroughDialog();
		// A token the backend does not accept, so the fetched page offers a state=-1 link.
		SdkUtils.setToken(game, "expired");
		Answer expired = new Answer();
		sdk.pay(10, "gold", "S1", expired);
		PayWebDialog dialog = payDialog();
		click(dialog, link(fetch(shadowOf(dialog.webView).getLastLoadedUrl()), "state=-1"));
		assertFalse(dialog.isShowing());
		// state=-1 answers 202 once and clears the stored token.
		assertEquals(202, expired.code);
		assertEquals(1, expired.calls);
		assertEquals("", SdkUtils.getToken(game));

		logInThroughDialog();
		Answer failed = new Answer();
		sdk.pay(10, "gold", "S1", failed);
		PayWebDialog second = payDialog();
		// A connection error while loading must close the page and answer 203, once.
		client(second).onReceivedError(second.webView, -2, "net::ERR_CONNECTION_REFUSED",
				shadowOf(second.webView).getLastLoadedUrl());
		// Lets delayed close and answer work run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(second.isShowing());
		assertEquals(203, failed.code);
		assertEquals(1, failed.calls);
	}

	@Test
	public void payRetryQueriesTheOrder() throws Exception {
		logInThroughDialog();
		Answer paid = new Answer();
		PayWebDialog dialog = payWithRetry(paid);
		String link = link(fetch(shadowOf(dialog.webView).getLastLoadedUrl()), "state=0");
		// Marked paid before the link is followed, so the order query finds it paid and the answer
		// carries a bundle.
		backend.setOrderPaid(backend.lastChangeId(), true);
		client(dialog).shouldOverrideUrlLoading(dialog.webView, link);
		waitUntil(() -> paid.calls > 0);
		assertNotNull(paid.bundle);
		assertEquals(backend.lastChangeId(), backend.received("/pay/order_query.php").get(0).get("change_id"));

		Answer unpaid = new Answer();
		PayWebDialog second = payWithRetry(unpaid);
		// This order stays unpaid, so the client keeps querying until it gives up.
		client(second).shouldOverrideUrlLoading(second.webView,
				link(fetch(shadowOf(second.webView).getLastLoadedUrl()), "state=0"));
		// Each wait step advances the looper by a second, so delayed retries run.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return unpaid.calls > 0;
		});
		assertEquals(203, unpaid.code);
		assertEquals(1, unpaid.calls);
		// Four queries across both payments, and the unpaid one answers 203 only once.
		assertEquals(4, backend.received("/pay/order_query.php").size());
	}

	@Test
	public void activitiesButtonOpensThePayPage() throws Exception {
		logInThroughDialog();
		sdk.play(new Answer());
		// The activities button opens the pay page with money 0 and the current token.
		view(loginDialog().getWindow().getDecorView(), "activities").performClick();
		PayWebDialog dialog = payDialog();
		Bundle fields = SdkUtils.urlToBundle(shadowOf(dialog.webView).getLastLoadedUrl());
		assertEquals("0", fields.getString("money"));
		assertEquals(SdkUtils.getToken(game), fields.getString("token"));
		dialog.dismiss();

		// logged out: the saved account logs in first
		sdk.logout();
		sdk.login(new Answer());
		view(loginDialog().getWindow().getDecorView(), "activities").performClick();
		// Waits until a pay page other than the dismissed one has been shown.
		waitUntil(() -> payDialog() != dialog);
		Bundle again = SdkUtils.urlToBundle(shadowOf(payDialog().webView).getLastLoadedUrl());
		assertEquals("0", again.getString("money"));
		assertNotEquals("", again.getString("token"));
		assertEquals(SdkUtils.getToken(game), again.getString("token"));
		// The second login.php request carries the saved password. The first came from
		// logInThroughDialog.
		assertEquals("secret1", backend.received("/user/login.php").get(1).get("password"));
	}

	// ---- helpers

	private static Dialog loginDialog() throws InterruptedException {
		// Waits until the newest dialog is a showing AccountDialog whose login form exists,
		// because a progress dialog can be the newest for a while.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "loginUsername") != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Logs player1 in through the login dialog; returns the token. */
	private String logInThroughDialog() throws InterruptedException {
		Answer login = new Answer();
		sdk.login(login);
		logIn("player1", "secret1");
		waitUntil(() -> login.calls > 0);
		return login.bundle.getString("token");
	}

	/**
	 * Class names of every service started from the game activity, in start order.
	 */
	private List<String> startedServices() {
		List<String> names = new ArrayList<>();
		for (Intent intent : shadowOf(game).getAllStartedServices())
			names.add(intent.getComponent().getClassName());
		return names;
	}

	/**
	 * Views in the newest showing dialog whose text contains the given text, ignoring case. The
	 * list is empty when no dialog is showing.
	 */
	private static List<View> buttons(String text) {
		ArrayList<View> found = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/** The pay page shown last (its loading dialog shows over it). */
	private static PayWebDialog payDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest, so a loading dialog shown after the page is skipped.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof PayWebDialog)
				return (PayWebDialog) shown.get(i);
		throw new AssertionError("no pay page");
	}

	/**
	 * Cast to PayWebViewClient to reach its package-visible sdk field.
	 */
	private static PayWebViewClient client(PayWebDialog dialog) {
		return (PayWebViewClient) shadowOf(dialog.webView).getWebViewClient();
	}

	private PayWebDialog payWithRetry(Answer answer) {
		sdk.pay(10, "gold", "S1", answer);
		PayWebDialog dialog = payDialog();
		// Set before any link is handled, so the success link leads to order queries.
		client(dialog).sdk.needsRetry = true;
		return dialog;
	}

	/** Taps a link of the pay page as the WebView hands it to its client. */
	private static void click(PayWebDialog dialog, String link) {
		client(dialog).shouldOverrideUrlLoading(dialog.webView, link);
		// Two seconds of looper time let delayed close and answer work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The page the WebView would load, from the backend. */
	private static String fetch(String url) throws Exception {
		// try-with-resources closes the stream. readAllBytes needs Java 9 or later.
		try (java.io.InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The page's fgwan link holding the given part. */
	private static String link(String page, String part) {
		// Captures href values starting with fgwan. The escaped "&amp;" is turned back into "&",
		// so "a&amp;b" becomes "a&b".
		Matcher m = Pattern.compile("href=\"(fgwan[^\"]*)\"").matcher(page);
		while (m.find()) {
			String link = m.group(1).replace("&amp;", "&");
			if (link.contains(part))
				return link;
		}
		// Includes the whole page in the failure message, to show why no link matched.
		throw new AssertionError("no link with " + part + " in " + page);
	}
}
