package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static com.melteren.multisdk.api.account.ChannelSteps.launch;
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
public class WandouChannelTest {

	@Test
	public void loginPayAndLogoutThroughWandoujia() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=10");
		FGwan fgwan = new FGwan(game, "1001", "key1001");
		StandIns.setAccount("wdj1");
		assertLoggedIn(game, login(fgwan), "wdj1"); // doLogin, WandouLoginHandler
		assertEquals("token-wdj1", backend.received("/sdk/user/verify.php").get(0).get("token"));

		Answer pay = pay(fgwan, 6);
		launch(game); // WdjActivity, WandouPay.pay
		assertEquals(-1, waitFor(pay).code);
		Answer typed = pay(fgwan, 0);
		enterAmount("8");
		launch(game);
		assertEquals(-1, waitFor(typed).code);
		assertEquals("8", backend.received("/sdk/order/create.php").get(1).get("money"));
		cancelAmount(pay(fgwan, 0));
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
