package com.cyberio.example;

import static com.cyberio.SdkTestSupport.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;
import stubs.backend.Backend;

/**
 * Runs the example under Robolectric (the Android host here) against the backend stand-in: the
 * channel is -Dchannel=N (usesdk, 0 the official one by default). Plays the player's part: types
 * the account into the SDK's login dialog where the channel shows one, and closes the pay page.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class RunExample {

	@Test
	public void run() throws Exception {
		String channel = System.getProperty("channel", "0");
		Backend backend = backend();
		backend.addUser("demo", "demo123");
		StandIns.setAccount("demo");
		game();
		multiconfig(RuntimeEnvironment.getApplication(), "usesdk=" + channel + "\nappid=1001\nappkey=key1001\n");
		System.out.println("channel " + channel);
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		waitUntil(() -> game.answers == 1 || input("loginUsername") != null);
		if (game.answers == 0) {
			((EditText) input("loginUsername")).setText("demo");
			((EditText) input("loginPassword")).setText("demo123");
			input("loginSubmit").performClick();
			waitUntil(() -> game.answers == 1);
		}
		game.pay();
		waitUntil(() -> game.answers == 2 || input("togame") != null);
		if (game.answers == 1) {
			input("togame").performClick();
			waitUntil(() -> game.answers == 2);
		}
		game.submitRoleInfoAndLogout();
		waitUntil(() -> game.answers == 3);
	}

	private static View input(String idName) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View found = dialog.isShowing() ? view(dialog.getWindow().getDecorView(), idName) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
