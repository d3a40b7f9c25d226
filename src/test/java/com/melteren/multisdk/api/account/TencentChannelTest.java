/*
 * Covers usesdk=12, which uses the SDK's own login form with a backend user and has the web pay
 * page as its only pay. A zero-amount pay first asks for an amount, the typed amount becomes the
 * order's money, and the page's togame button answers the pay. A second zero-amount pay is
 * cancelled at the amount step.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TencentChannelTest {

	@Test
	public void loginThroughThePlatformAndPayOnThePlatform() throws Exception {
		Backend backend = backend();
		String userid = backend.addUser("qq1", "secret1");
		Activity game = game();
		multiconfig(game, "usesdk=12");
		FGwan fgwan = new FGwan(game, "1201", "key1201");
		Answer login = new Answer();
		fgwan.login(login);
		logIn("qq1", "secret1");
		assertLoggedIn(game, waitFor(login), "qq1");
		assertEquals(userid, login.bundle.getString("userid"));
		assertEquals(userid, backend.received("/sdk/user/verify.php").get(0).get("userid"));

		// the amount asked first reaches the order; closing the pay page answers the pay's own listener
		backend.setOrderType(1);
		Answer pay = pay(fgwan, 0);
		enterAmount("8");
		Dialog page = payPage();
		assertTrue(url(page).contains("/pay/pay_step1.php"));
		assertEquals("8", backend.received("/sdk/order/create.php").get(0).get("money"));
		view(page.getWindow().getDecorView(), "togame").performClick();
		assertNotNull(waitFor(pay).bundle);
		// login.calls staying at 1 shows that closing the pay page answered only the pay's
		// listener and did not send a second answer to the login.
		assertEquals(1, login.calls);
		cancelAmount(pay(fgwan, 0));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
