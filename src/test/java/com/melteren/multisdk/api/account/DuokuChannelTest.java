/*
 * Runs a Duoku session in which login and pay open their own Activities. Robolectric only records
 * a started Activity, so each step takes the next recorded Intent and creates the named Activity
 * itself. The answer is awaited only after that. An unpaid order gives 203, a paid one a bundle,
 * and a type 1 order the platform pay page.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyberio.FGwan;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.melteren.multisdk.DkActivity;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DuokuChannelTest {

	@Test
	public void loginPayAndLogoutThroughDuoku() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=6\nappid=601\nappkey=key601");
		FGwan fgwan = new FGwan(game, "601", "key601");
		StandIns.setAccount("dk1");
		Answer login = new Answer();
		fgwan.login(login);
		// The assertions expect DkActivity to be started first and DKContainerActivity second,
		// both before the login answer is awaited.
		open(DkActivity.class);
		open(DKContainerActivity.class);
		assertLoggedIn(game, waitFor(login), "dk1");
		assertEquals("token-dk1", backend.received("/sdk/user/verify.php").get(0).get("sessionid"));

		Answer pay = pay(fgwan, 6);
		open(DKPaycenterActivity.class);
		assertEquals(203, waitFor(pay).code);
		StandIns.setPaid(true);
		pay = pay(fgwan, 6);
		open(DKPaycenterActivity.class);
		assertNotNull(waitFor(pay).bundle);
		backend.setOrderType(1);
		pay(fgwan, 6);
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}

	/** Opens the Activity the SDK started, as Android would. */
	private static void open(Class<? extends Activity> activity) throws InterruptedException {
		// Each getNextStartedActivity call takes one Intent off the application's queue, so opens
		// must follow the order in which the SDK starts them. A different class than expected
		// fails the assertion.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitUntil(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(activity, intent).create();
	}
}
