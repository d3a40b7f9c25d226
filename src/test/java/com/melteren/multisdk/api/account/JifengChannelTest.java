/*
 * Runs a Gfan session through FGwan with a multiconfig giving app id and key. Login must send the
 * token to verify. The common pay steps follow, with 203 for unpaid type 0 orders and the amount
 * dialog included, then a logout that empties the saved token.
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
public class JifengChannelTest {

	@Test
	public void loginPayAndLogoutThroughGfan() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=4\nappid=401\nappkey=key401");
		FGwan fgwan = new FGwan(game, "401", "key401");
		StandIns.setAccount("gfan1");
		// Passing null makes assertLoggedIn compare against the saved username.
		assertLoggedIn(game, login(fgwan), null); // GfanUCenter.login
		assertEquals("token-gfan1", backend.received("/sdk/user/verify.php").get(0).get("token"));
		pays(backend, fgwan, 203, true); // GfanPay.pay
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
