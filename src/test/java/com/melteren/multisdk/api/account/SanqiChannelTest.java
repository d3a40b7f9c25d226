/*
 * Runs the usesdk=11 channel through an init followed by a login, a zero-amount pay, the shared
 * pay checks and a logout that empties the stored token. The backend verifies the login with the
 * vendor token sent as sessionid, and assertLoggedIn is given null here instead of an expected
 * name.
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
public class SanqiChannelTest {

	@Test
	public void loginPayAndLogoutThrough37wan() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=11\nappkey=key37");
		FGwan fgwan = new FGwan(game, "1101", "key1101");
		StandIns.setAccount("sq1");
		assertLoggedIn(game, login(fgwan), null); // init then login
		assertEquals("token-sq1", backend.received("/sdk/user/verify.php").get(0).get("sessionid"));

		// no amount: recharge (no amount dialog); then rechargeByQuota and the pay page
		Answer free = waitFor(pay(fgwan, 0));
		assertEquals("not paid", free.message);
		// The zero-amount pay still creates an order at the backend, so money "0" is recorded
		// before the shared pays checks add more orders.
		assertEquals("0", backend.received("/sdk/order/create.php").get(0).get("money"));
		pays(backend, fgwan, 203, false);

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
