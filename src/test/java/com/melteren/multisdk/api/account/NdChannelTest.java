/*
 * Drives one FGwan through a whole session on the usesdk=1 channel: a failed init, a good login, a
 * pay, an account change, a switch started by the platform, a logout and a second login. Each
 * step's answer is checked against the token SdkUtils keeps for the game and against the requests
 * the Backend recorded.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.nd.commplatform.NdCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NdChannelTest {

	@Test
	public void loginPaySwitchAndLogoutThrough91() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=1\nappid=101\nappkey=key101");
		FGwan fgwan = new FGwan(game, "101", "key101");
		StandIns.setAccount("nd1");
		// With -1 before the first login and 0 before the second, the test shows that a failed
		// init does not leave the channel stuck, because the later login succeeds once init
		// returns 0.
		NdCommplatform.setInitResult(-1);
		assertEquals(201, login(fgwan).code); // ndInit failed: the next login inits again
		NdCommplatform.setInitResult(0);
		assertLoggedIn(game, login(fgwan), "nd1"); // ndInit, then ndLogin
		assertEquals("uid-nd1", backend.received("/sdk/user/verify.php").get(0).get("Uin"));

		pays(backend, fgwan, 203, true); // ndUniPayAsyn

		StandIns.setAccount("nd2");
		Answer change = new Answer();
		fgwan.changeAccount(game, change); // ndEnterAccountManage
		assertLoggedIn(game, waitFor(change), "nd2");
		Answer switched = new Answer();
		fgwan.setSwitchAccountListener(switched);
		StandIns.setAccount("nd3");
		// switchAccount is called on the NdCommplatform instance directly, so its result can only
		// reach the listener given to setSwitchAccountListener, not the answer of any FGwan call.
		NdCommplatform.getInstance().switchAccount();
		assertLoggedIn(game, waitFor(switched), "nd3");

		assertNotNull(logout(fgwan, game).bundle); // ndExit
		// The stored token is empty after the logout, yet the following login comes back as nd3
		// without a new setAccount call.
		assertEquals("", SdkUtils.getToken(game));
		assertLoggedIn(game, login(fgwan), "nd3"); // ndLoginEx
	}
}
