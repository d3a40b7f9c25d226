/*
 * Runs a Meizu session. Login sends uid and session to verify, and FGwan reports the install. The
 * common pay steps run, a paid type 0 order must return a bundle, and logout then clears the
 * token.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MeizuChannelTest {

	@Test
	public void loginPayAndLogoutThroughMeizu() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=19");
		FGwan fgwan = new FGwan(game, "1901", "key1901");
		StandIns.setAccount("mz1");
		assertLoggedIn(game, login(fgwan), null); // MeizuLoginHolder
		Map<String, String> verify = backend.received("/sdk/user/verify.php").get(0);
		assertEquals("uid-mz1", verify.get("uid"));
		assertEquals("token-mz1", verify.get("session"));
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1); // FGwan reported the install
		pays(backend, fgwan, 203, true); // payOnline (MeizuPayHandler)
		// pays leaves the backend on type 1 orders, so type 0 is set again for the paid order to
		// go through the channel.
		backend.setOrderType(0);
		StandIns.setPaid(true);
		assertNotNull(waitFor(pay(fgwan, 6)).bundle); // paid there: reached payOnline
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
