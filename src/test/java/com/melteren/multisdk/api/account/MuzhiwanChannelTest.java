/*
 * Runs a Muzhiwan session. Login sends the token to verify and FGwan reports the install. One
 * channel pay is then checked for its failure message before the common pay steps and logout.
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
public class MuzhiwanChannelTest {

	@Test
	public void loginPayAndLogoutThroughMuzhiwan() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=14");
		FGwan fgwan = new FGwan(game, "1401", "key1401");
		StandIns.setAccount("mzw1");
		assertLoggedIn(game, login(fgwan), null); // init, then doLogin
		assertEquals("token-mzw1", backend.received("/sdk/user/verify.php").get(0).get("token"));
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1); // FGwan reported the install
		// The first type 0 pay must end in the channel's own failure text, while pays checks only
		// the code.
		assertEquals("支付失败， 请重试", waitFor(pay(fgwan, 6)).message); // doPay
		pays(backend, fgwan, 203, true);
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
