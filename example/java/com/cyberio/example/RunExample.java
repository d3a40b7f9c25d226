package com.cyberio.example;

import static com.cyberio.SdkTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;
import stubs.backend.Backend;

/**
 * Runs the example under Robolectric (the Android host here) against the backend stand-in: the
 * channel is -Dchannel=N (usesdk, 0 the official one by default). Plays the host's part: opens each
 * Activity the SDK starts and hands a finished one's result back, as Android would. Plays the
 * player's part: types the account into the SDK's login dialog where the channel shows one, answers
 * the Huawei pay app's install prompt, and closes the pay page.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class RunExample {
	/** The Activities opened for a result, each with the hand-back of its result to the one that waits. */
	private final Map<Activity, Runnable> results = new LinkedHashMap<Activity, Runnable>();
	/** The Activity opened last, the game's at first. */
	private Activity newest;

	@Test
	public void run() throws Exception {
		String channel = System.getProperty("channel", "0");
		Backend backend = backend();
		backend.addUser("demo", "demo123");
		StandIns.setAccount("demo");
		if (channel.equals("12") || channel.equals("17")) {
			backend.setOrderType(1); // these channels pay on the platform only
		}
		game();
		multiconfig(RuntimeEnvironment.getApplication(), "usesdk=" + channel + "\nappid=1001\nappkey=key1001\n"
				+ channelKeys(channel));
		System.out.println("channel " + channel);
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		newest = game;
		waitFor(() -> game.answers == 1 || input("loginUsername") != null);
		if (game.answers == 0) {
			((EditText) input("loginUsername")).setText("demo");
			((EditText) input("loginPassword")).setText("demo123");
			input("loginSubmit").performClick();
			waitFor(() -> game.answers == 1);
		}
		game.pay();
		waitFor(() -> game.answers == 2 || input("togame") != null || prompt() != null);
		if (prompt() != null) {
			prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // no Huawei pay app for now
		} else if (game.answers == 1) {
			input("togame").performClick();
		}
		waitFor(() -> game.answers == 2);
		game.submitRoleInfoAndLogout();
		waitFor(() -> game.answers == 3);
	}

	/** The keys the README lists for the channel's adapter. */
	private static String channelKeys(String channel) {
		switch (channel) {
		case "2":
			return "gameId=7\nserverId=1\nucDebug=0\ngameName=Demo\n";
		case "5":
			return "merchantId=501\nserverSeqNum=1\n";
		case "7":
		case "14":
			return "rate=10\n";
		case "9":
			return "gameName=Demo\nrate=10\nisFixed=0\n";
		case "18":
			return "gameName=Demo\n";
		default:
			return "";
		}
	}

	/** Waits as SdkTestSupport.waitUntil does, opening the Activities the SDK starts on the way. */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		waitUntil(() -> {
			openStarted();
			return done.getAsBoolean();
		});
	}

	private void openStarted() {
		for (Iterator<Map.Entry<Activity, Runnable>> it = results.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Activity, Runnable> opened = it.next();
			if (opened.getKey().isFinishing()) {
				it.remove();
				opened.getValue().run();
			}
		}
		ShadowActivity host = shadowOf(newest); // lists the starts of every Activity
		Intent intent = host.getNextStartedActivity();
		if (intent == null) {
			return;
		}
		// every start is listed with its request code too, -1 where no result is asked for
		ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
		Activity caller = newest;
		try {
			newest = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).create().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (request.requestCode >= 0) {
			ShadowActivity started = shadowOf(newest);
			results.put(newest, () -> shadowOf(caller).receiveResult(request.intent, started.getResultCode(),
					started.getResultIntent()));
		}
	}

	/** The Huawei pay app's install prompt, while it shows. */
	private static AlertDialog prompt() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).contains("华为钱包")) {
				return (AlertDialog) dialog;
			}
		}
		return null;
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
