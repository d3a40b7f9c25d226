/*
 * Drives one Anzhi session end to end through FGwan. The verify request must carry the account's
 * token and uid. A logout raised on the Anzhi side must log in again and answer the switch-account
 * listener. Payment and an explicit logout that empties the saved token come last.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AnzhiChannelTest {

	@Test
	public void loginSwitchPayAndLogoutThroughAnzhi() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=18");
		FGwan fgwan = new FGwan(game, "1801", "key1801");
		StandIns.setAccount("az1");
		assertLoggedIn(game, login(fgwan), "az1"); // key_login
		Map<String, String> verify = backend.received("/sdk/user/verify.php").get(0);
		assertEquals("token-az1", verify.get("sid"));
		assertEquals("uid-az1", verify.get("login_name"));
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1); // FGwan reported the install

		// a key_logout the game did not ask for logs in again
		Answer switched = new Answer();
		fgwan.setSwitchAccountListener(switched);
		StandIns.setAccount("az2");
		// The logout goes to AnzhiUserCenter directly, not through FGwan, so only the switch
		// listener can receive the new login. The account is set to az2 first so that this login
		// carries it.
		AnzhiUserCenter.getInstance().logout(game);
		assertLoggedIn(game, waitFor(switched), "az2");

		assertEquals("not paid", waitFor(pay(fgwan, 6)).message); // AnzhiUserCenter.pay
		// Type 0 orders must end with 203, and true also drives the amount dialog before the type
		// 1 pay page.
		pays(backend, fgwan, 203, true);
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
