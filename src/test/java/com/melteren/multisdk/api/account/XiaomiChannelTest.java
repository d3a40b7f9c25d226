/*
 * Takes usesdk=3 through a login that the backend verifies with the vendor token sent as session,
 * the shared pay checks with code 203 and a logout that empties the stored token.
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
public class XiaomiChannelTest {

	@Test
	public void loginPayAndLogoutThroughXiaomi() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=3\nappid=301\nappkey=key301");
		FGwan fgwan = new FGwan(game, "301", "key301");
		// The account set here decides both the name that assertLoggedIn expects and the token-mi1
		// value the verify request carries.
		StandIns.setAccount("mi1");
		assertLoggedIn(game, login(fgwan), "mi1"); // miLogin
		assertEquals("token-mi1", backend.received("/sdk/user/verify.php").get(0).get("session"));
		pays(backend, fgwan, 203, true); // miUniPayOnline
		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
