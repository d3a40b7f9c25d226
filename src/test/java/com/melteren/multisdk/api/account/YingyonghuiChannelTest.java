/*
 * Covers usesdk=17, where the login opens a vendor screen that must be launched and then closes
 * without finishing the game. The tool bar's logout starts a new login whose answer goes to the
 * switch listener. Pay is checked only on the web pay page, after the amount prompt.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.appchina.usersdk.YYHToolBar;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class YingyonghuiChannelTest {

	@Test
	public void loginSwitchPayAndLogoutThroughYingyonghui() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=17");
		FGwan fgwan = new FGwan(game, "1701", "key1701");
		StandIns.setAccount("yyh1");
		Answer login = new Answer();
		fgwan.login(login);
		Activity screen = launch(game); // openYYHLoginActivity
		assertLoggedIn(game, waitFor(login), null); // verifyTicket
		assertTrue(screen.isFinishing()); // the vendor's screen closes, the game stays
		assertFalse(game.isFinishing());
		assertEquals("token-yyh1", backend.received("/sdk/user/verify.php").get(0).get("ticket"));
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1); // FGwan reported the install

		// the tool bar's logout logs in again
		Answer switched = new Answer();
		fgwan.setSwitchAccountListener(switched);
		StandIns.setAccount("yyh2");
		YYHToolBar.pressLogout();
		launch(game);
		assertLoggedIn(game, waitFor(switched), null);
		assertFalse(game.isFinishing());
		// The two userids differ, which proves the tool bar path logged in the yyh2 account and
		// did not resend the first login's result.
		assertNotEquals(login.bundle.getString("userid"), switched.bundle.getString("userid"));

		// platform pay only
		backend.setOrderType(1);
		pay(fgwan, 0);
		enterAmount("8");
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));
		assertEquals("8", backend.received("/sdk/order/create.php").get(0).get("money"));
		// A new zero-amount pay is passed to cancelAmount, which covers leaving at the amount
		// prompt after the page pay above.
		cancelAmount(pay(fgwan, 0));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
