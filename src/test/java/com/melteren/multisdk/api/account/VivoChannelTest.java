/*
 * Drives usesdk=13, where login and pay each open an Activity that in turn starts a vendor
 * Activity for a result, and the vivo helper plays both screens and hands the result back. The
 * pays cover a fixed amount, a typed amount, a cancelled amount prompt and the web pay page after
 * setOrderType(1).
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static com.melteren.multisdk.api.account.ChannelSteps.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {

	@Test
	public void loginPayAndLogoutThroughVivo() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=13");
		FGwan fgwan = new FGwan(game, "1301", "key1301");
		StandIns.setAccount("vv1");
		Answer login = new Answer();
		fgwan.login(login);
		vivo(game); // VivoActivity, LoginActivity
		assertLoggedIn(game, waitFor(login), "vv1");
		assertEquals("token-vv1", backend.received("/sdk/user/verify.php").get(0).get("access_token"));

		Answer pay = pay(fgwan, 6);
		vivo(game); // VivoActivity, PaymentActivity
		assertEquals(203, waitFor(pay).code);
		assertTrue(pay.message.contains("6001"));
		Answer typed = pay(fgwan, 0);
		enterAmount("8");
		vivo(game);
		assertEquals(203, waitFor(typed).code);
		// Index 1 is the typed pay's order because the first pay of 6 made order 0, and its money
		// is the "8" entered at the amount prompt.
		assertEquals("8", backend.received("/sdk/order/create.php").get(1).get("money"));
		cancelAmount(pay(fgwan, 0));
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}

	/** Opens VivoActivity and the vendor Activity it starts, and hands the vendor's result back. */
	private static void vivo(Activity game) throws Exception {
		Activity vivo = launch(game);
		ShadowActivity vendor = shadowOf(launch(vivo));
		// getNextStartedActivityForResult supplies the request intent, which receiveResult uses to
		// find the request code, so the vendor's result code and intent reach the intermediate
		// Activity's onActivityResult.
		shadowOf(vivo).receiveResult(shadowOf(vivo).getNextStartedActivityForResult().intent, vendor.getResultCode(),
				vendor.getResultIntent());
	}
}
