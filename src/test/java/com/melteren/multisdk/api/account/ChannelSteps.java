package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyberio.FGwan;
import com.cyberio.PayWebDialog;
import com.melteren.multisdk.api.SdkUtils;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The steps the channel tests share: waiting for an answer, the amount dialog, the platform pay page. */
final class ChannelSteps {
	private ChannelSteps() {
	}

	static Answer login(FGwan fgwan) throws InterruptedException {
		Answer answer = new Answer();
		fgwan.login(answer);
		return waitFor(answer);
	}

	static Answer logout(FGwan fgwan, Context game) throws InterruptedException {
		Answer answer = new Answer();
		fgwan.logout(game, answer);
		return waitFor(answer);
	}

	/** Pays the amount (0: the player types it) for the order "order1" of server "1". */
	static Answer pay(FGwan fgwan, int amount) {
		Answer answer = new Answer();
		fgwan.pay("gem", amount, "order1", "1", answer);
		return answer;
	}

	static Answer waitFor(Answer answer) throws InterruptedException {
		waitUntil(() -> answer.calls > 0);
		return answer;
	}

	/**
	 * Pays through the channel (type 0 orders, unpaid there: failCode), through the amount dialog
	 * where the adapter shows one, then through the platform pay page (type 1 orders).
	 */
	static void pays(Backend backend, FGwan fgwan, int failCode, boolean amountDialog) throws InterruptedException {
		assertEquals(failCode, waitFor(pay(fgwan, 6)).code);
		if (amountDialog) {
			Answer typed = pay(fgwan, 0);
			enterAmount("8");
			assertEquals(failCode, waitFor(typed).code);
			List<Map<String, String>> orders = backend.received("/sdk/order/create.php");
			assertEquals("8", orders.get(orders.size() - 1).get("money"));
			cancelAmount(pay(fgwan, 0));
		}
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));
	}

	/** The game got the backend's account, and it is the saved login. */
	static void assertLoggedIn(Context game, Answer login, String username) {
		assertNotNull(login.message, login.bundle);
		assertTrue(login.bundle.getString("userid").matches("\\d+"));
		assertEquals(username != null ? username : SdkUtils.getUsername(game), login.bundle.getString("username"));
		assertEquals(SdkUtils.getToken(game), login.bundle.getString("token"));
		assertNotEquals("", SdkUtils.getToken(game));
	}

	/** Types the amount into the amount dialog and confirms it; an empty amount is refused. */
	static void enterAmount(String amount) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
		input.setText(amount);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** Cancels the amount dialog: the game gets 206. */
	static void cancelAmount(Answer pay) {
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(206, pay.code);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the platform pay page (the latest one). */
	static Dialog payPage() throws InterruptedException {
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PayWebDialog));
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PayWebDialog).reduce((a, b) -> b).get();
	}

	/** The address the pay page's WebView loads. */
	static String url(Dialog page) {
		WebView web = view(page.getWindow().getDecorView(), "webView");
		return shadowOf(web).getLastLoadedUrl();
	}

	/** Waits for the Activity the given one starts and opens it, as Android would. */
	static Activity launch(Activity from) throws Exception {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create().get();
	}
}
