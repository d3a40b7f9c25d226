/*
 * Runs usesdk=10 through login, vendor pays started from WdjActivity, the amount prompt and the
 * web pay page. The vendor pay entry point is the static field WandouSdk.wandouPay. One section
 * swaps it for a lambda that only keeps the callback, which shows that WdjActivity waits for the
 * vendor's answer instead of finishing when it resumes.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static com.melteren.multisdk.api.account.ChannelSteps.launch;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import com.cyberio.FGwan;
import com.melteren.multisdk.WdjActivity;
import com.melteren.multisdk.api.SdkUtils;
import com.wandoujia.sdk.plugin.paydef.PayCallBack;
import com.wandoujia.sdk.plugin.paydef.WandouPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WandouChannelTest {

	@Test
	public void loginPayAndLogoutThroughWandoujia() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=10");
		FGwan fgwan = new FGwan(game, "1001", "key1001");
		StandIns.setAccount("wdj1");
		assertLoggedIn(game, login(fgwan), "wdj1"); // doLogin, WandouLoginHandler
		assertEquals("token-wdj1", backend.received("/sdk/user/verify.php").get(0).get("token"));

		Answer pay = pay(fgwan, 6);
		launch(game); // WdjActivity, WandouPay.pay
		assertEquals(-1, waitFor(pay).code);
		Answer typed = pay(fgwan, 0);
		enterAmount("8");
		launch(game);
		assertEquals(-1, waitFor(typed).code);
		assertEquals("8", backend.received("/sdk/order/create.php").get(1).get("money"));
		cancelAmount(pay(fgwan, 0));

		// Wandoujia's pay screen is still up when WdjActivity first resumes: it stays until the answer
		PayCallBack[] screen = new PayCallBack[1];
		WandouPay wandouPay = WandouSdk.wandouPay;
		// The lambda leaves the pay unanswered and keeps the callback in a one-element array,
		// because a local variable cannot be assigned from inside a lambda.
		WandouSdk.wandouPay = (activity, order, callback) -> screen[0] = callback;
		try {
			Answer slow = pay(fgwan, 6);
			waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
			Activity wdj = Robolectric.buildActivity(WdjActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
			// Running the main looper for a second lets any posted or delayed finish happen, so
			// the isFinishing check that follows proves the Activity is still waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertFalse(wdj.isFinishing());
			screen[0].onSuccess(null, null);
			assertTrue(wdj.isFinishing());
			assertNotNull(slow.bundle);
		} finally {
			// The original WandouPay is put back in finally because the field is static, and the
			// later pays in this test would otherwise reach the lambda.
			WandouSdk.wandouPay = wandouPay;
		}
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
