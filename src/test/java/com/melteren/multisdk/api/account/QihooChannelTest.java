/*
 * Checks login, pay and logout for usesdk=9, where both the login and the vendor pay run in an
 * Activity that the SDK starts and launch must drive. The backend's order type decides between the
 * vendor pay, which reports a cancel as code 203, and the web pay page. A refresh token is then
 * followed through the create requests of later orders.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QihooChannelTest {

	@Test
	public void loginPayAndLogoutThrough360() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=9");
		FGwan fgwan = new FGwan(game, "901", "key901");
		StandIns.setAccount("qh1");
		Answer login = new Answer();
		fgwan.login(login);
		launch(game); // ContainerActivity answers the code
		assertLoggedIn(game, waitFor(login), null); // QihooLoginHandler
		assertEquals("token-qh1", backend.received("/sdk/user/verify.php").get(0).get("code"));

		Answer pay = pay(fgwan, 6);
		launch(game); // Matrix pay
		assertEquals("取消支付", waitFor(pay).message);
		assertEquals(203, pay.code);
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
		// the refresh token the order gave went with the next order, and the logout cleared it
		pay(fgwan, 6);
		// Three create requests are expected: the cancelled vendor pay, the page pay after
		// setOrderType(1), and this one after logout. The wait stops the asserts from reading the
		// list before the last request arrives, so index 1 carries the refresh token and index 2
		// an empty one.
		waitUntil(() -> backend.received("/sdk/order/create.php").size() == 3);
		List<Map<String, String>> orders = backend.received("/sdk/order/create.php");
		assertNotEquals("", orders.get(1).get("refresh_token"));
		assertEquals("", orders.get(2).get("refresh_token"));
	}

}
