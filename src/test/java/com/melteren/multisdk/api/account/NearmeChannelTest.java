/*
 * Runs login, pay and logout for usesdk=7, where the login stores the vendor's session id as the
 * token and never sends a verify request to the backend. The pay half checks a paid vendor order
 * and then the backend-driven pay page, whose URL must carry that same token.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NearmeChannelTest {

	@Test
	public void loginPayAndLogoutThroughNearme() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=7");
		FGwan fgwan = new FGwan(game, "701", "key701");
		StandIns.setAccount("op1");
		// doGetUserInfo; no verify: the ssoid is the token
		assertEquals("uid-op1", login(fgwan).bundle.getString("token"));
		assertEquals("uid-op1", SdkUtils.getToken(game));
		assertTrue(backend.received("/sdk/user/verify.php").isEmpty());

		// the ssoid is the session the order is made for
		StandIns.setPaid(true);
		assertNotNull(waitFor(pay(fgwan, 6)).bundle); // doPaymentForNBAO, paid
		// The paid flag set just above is what gives the first pay a bundle, and it is cleared
		// before the pays checks, which expect code 203.
		StandIns.setPaid(false);
		pays(backend, fgwan, 203, true);
		assertTrue(url(payPage()).contains("token=uid-op1"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
