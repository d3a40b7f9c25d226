package com.cyberio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;
import stubs.backend.Backend;

/** What the tests share: the backend stand-in, the game's Activity, the multiconfig asset, waiting, signing in. */
public final class SdkTestSupport {
	private SdkTestSupport() {
	}

	/** The backend stand-in, started once and cleared for each test; the vendor stand-ins reset. */
	public static Backend backend() {
		Backend backend = Backend.start();
		backend.reset();
		StandIns.setAccount(null);
		StandIns.setPaid(false);
		return backend;
	}

	/** The game's Activity, with the permissions an installed game has. */
	public static Activity game() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE",
				"android.permission.GET_TASKS", "android.permission.SYSTEM_ALERT_WINDOW");
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Ships the asset multiconfig with the given text, as a game's build would. */
	public static void multiconfig(Context context, String text) throws Exception {
		File zip = File.createTempFile("multiconfig", ".zip");
		zip.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("assets/multiconfig"));
			out.write(text.getBytes("UTF-8"));
			out.closeEntry();
		}
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(context.getResources().getAssets(),
				zip.getAbsolutePath());
	}

	/**
	 * Runs the main looper, 100 ms of its clock a step, until the condition holds (requests answer
	 * from other threads).
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Taps the view and returns the toast it ends in (after the backend's answer, if any). */
	public static String tapForToast(View view) throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		view.performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A view of a screen, by the id name the SDK looks it up by. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(View root, String idName) {
		Context context = root.getContext();
		return (T) root.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
	}

	/**
	 * Signs in through the SDK's login dialog: waits for the latest dialog to show it, types the
	 * account and submits; returns the dialog.
	 */
	public static Dialog logIn(String username, String password) throws InterruptedException {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "loginUsername") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		((EditText) view(root, "loginUsername")).setText(username);
		((EditText) view(root, "loginPassword")).setText(password);
		view(root, "loginSubmit").performClick();
		return dialog;
	}

	/** Records the answer of a channel call. */
	public static class Answer implements com.melteren.multisdk.api.ResultListener, ResultListener {
		public Bundle bundle;
		public int code;
		public String message;
		public int calls;

		@Override
		public void onSuccess(Bundle bundle) {
			this.bundle = bundle;
			calls++;
		}

		@Override
		public void onFinish(Bundle bundle) {
			onSuccess(bundle);
		}

		@Override
		public void onFailture(int code, String message) {
			this.code = code;
			this.message = message;
			calls++;
		}
	}
}
