/*
 * Exercises the default account flow when no multiconfig is written: the SDK's own login form, a
 * web pay page, an account change, a switch from the floating menu and a logout. Users are added
 * to the Backend first, and the userid it returns for each one is what each answer must carry.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.talvodex.kefu.widget.MoveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OfficialChannelTest {

	@Test
	public void loginPaySwitchAndLogoutWithoutMulticonfig() throws Exception {
		Backend backend = backend();
		String userid = backend.addUser("player1", "secret1");
		String userid2 = backend.addUser("player2", "secret2");
		Activity game = game();
		FGwan fgwan = new FGwan(game, "1001", "key1001");
		Answer login = new Answer();
		fgwan.login(login);
		logIn("player1", "secret1");
		waitFor(login);
		assertEquals(userid, login.bundle.getString("userid"));
		assertEquals("player1", login.bundle.getString("username"));
		assertEquals(SdkUtils.getToken(game), login.bundle.getString("token"));

		Activity other = game();
		// setCurrentContext must come before pay so the page dialog is built on the second
		// Activity, and the assertSame on its base context proves the pay did not use the Activity
		// given to the constructor.
		fgwan.setCurrentContext(other);
		pay(fgwan, 6); // PayHandler, then _5Gwan.pay on the current context
		Dialog page = payPage();
		assertSame(other, ((ContextWrapper) page.getContext()).getBaseContext());
		assertTrue(url(page).contains("/pay/pay_step1.php"));
		assertTrue(url(page).contains("money=6"));

		Answer change = new Answer();
		fgwan.changeAccount(game, change);
		logIn("player2", "secret2");
		assertEquals(userid2, waitFor(change).bundle.getString("userid"));
		Answer switched = new Answer();
		fgwan.setSwitchAccountListener(switched);
		MoveView menu = new MoveView(game); // the floating menu's switch-account button
		menu.initView();
		view(menu, "rightChange").performClick();
		// Logging in as player1 again shows that the switch answer goes to the listener from
		// setSwitchAccountListener and carries the user who has just logged in.
		logIn("player1", "secret1");
		assertEquals(userid, waitFor(switched).bundle.getString("userid"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
