/*
 * Takes usesdk=2 through install reporting, a login with debug logging, role submission, pay and
 * two logouts. System.out is captured around the login so the log can be searched for the login
 * message and shown to hold neither the vendor token nor the stored token. Role data must reach
 * both the backend's collect endpoint and UCGameSDK's extendData.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.uc.gamesdk.UCGameSDK;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {

	@Test
	public void loginRolePayAndLogoutThroughUc() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=2\nappid=201\nappkey=key201\ngameId=7\nserverId=1\ndebug=1");
		FGwan fgwan = new FGwan(game, "201", "key201");
		// The test waits until the backend has recorded exactly one mobile_install request from
		// the constructor before it sets the account and logs in.
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1);
		StandIns.setAccount("uc1");
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true, "UTF-8"));
		Answer login;
		try {
			login = login(fgwan);
		} finally {
			// Restoring System.out in finally means a failing login does not leave later output
			// going into the buffer.
			System.setOut(out);
		}
		assertLoggedIn(game, login, null); // initSDK, then login
		// the debug log tells of the login, without the UC session or the token
		assertTrue(log.toString("UTF-8").contains("调用登录接口"));
		assertFalse(log.toString("UTF-8").contains("token-uc1"));
		assertFalse(log.toString("UTF-8").contains(SdkUtils.getToken(game)));
		assertEquals("token-uc1", backend.received("/sdk/user/verify.php").get(0).get("sid"));

		fgwan.submitRoleInfo("1", "r1", "hero", "9", "zone1");
		waitUntil(() -> backend.received("/collect/game_login_collect.php").size() == 1);
		assertEquals(SdkUtils.getUsername(game),
				backend.received("/collect/game_login_collect.php").get(0).get("username"));
		JSONObject role = UCGameSDK.defaultSDK().extendData("loginGameRole");
		assertEquals("r1/hero/9/zone1", role.getString("roleId") + "/" + role.getString("roleName") + "/"
				+ role.getString("zoneId") + "/" + role.getString("zoneName"));

		pays(backend, fgwan, 203, false); // UCGameSDK.pay

		assertNotNull(logout(fgwan, game).bundle); // exitSDK -702
		assertEquals("", SdkUtils.getToken(game));
		// With no account set, the second logout answers with code 1 instead of a bundle.
		StandIns.setAccount(null);
		assertEquals(1, logout(fgwan, game).code); // -703: the player goes on playing
	}
}
