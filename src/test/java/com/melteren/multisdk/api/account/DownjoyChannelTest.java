/*
 * Runs a Downjoy session through FGwan. The multiconfig gives app id, key, merchant and server
 * number, and the lifecycle calls are checked against the channel's static downjoy object. Login,
 * payment and logout then follow the common channel steps.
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
public class DownjoyChannelTest {

	@Test
	public void loginPayPauseAndLogoutThroughDownjoy() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=5\nappid=501\nappkey=key501\nmerchantId=m1\nserverSeqNum=1");
		FGwan fgwan = new FGwan(game, "501", "key501");
		// onResume must mark the downjoy object resumed and onStop must clear it again, all before
		// any login.
		fgwan.onResume();
		assertTrue(DownjoyChannel.downjoy.resumed());
		fgwan.onStop();
		assertFalse(DownjoyChannel.downjoy.resumed());

		StandIns.setAccount("dj1");
		assertLoggedIn(game, login(fgwan), null); // openLoginDialog
		assertEquals("uid-dj1", backend.received("/sdk/user/verify.php").get(0).get("mid"));
		pays(backend, fgwan, 203, true); // openPaymentDialog
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
