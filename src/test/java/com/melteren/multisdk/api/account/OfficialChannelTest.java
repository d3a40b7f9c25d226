package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OfficialChannelTest {

	@Test
	public void loginWithoutMulticonfigGoesThroughTheOfficialDialog() throws Exception {
		Backend backend = backend();
		String userid = backend.addUser("player1", "secret1");
		Activity game = game();
		FGwan fgwan = new FGwan(game, "1001", "key1001");
		Answer login = new Answer();
		fgwan.login(login);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "loginUsername") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText username = view(dialog.getWindow().getDecorView(), "loginUsername");
		EditText password = view(dialog.getWindow().getDecorView(), "loginPassword");
		username.setText("player1");
		password.setText("secret1");
		view(dialog.getWindow().getDecorView(), "loginSubmit").performClick();
		waitUntil(() -> login.calls > 0);
		assertEquals(userid, login.bundle.getString("userid"));
		assertEquals("player1", login.bundle.getString("username"));
		assertEquals(SdkUtils.getToken(game), login.bundle.getString("token"));
	}
}
