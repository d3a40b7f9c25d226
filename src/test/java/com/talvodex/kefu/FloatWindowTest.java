/*
 * Checks the floating button that appears after login, and each entry of its menu. The test logs
 * player1 in and finds the service intent the login started. It has the activity manager report
 * the game as the top task, then runs that service by hand. It then drags the button, checks that
 * it snaps to the right edge, opens the menu, and taps the forum, user centre, service and
 * account-switch entries. The finally block always destroys the service.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.cyberio.AccountDialog;
import com.cyberio.FGwebview;
import com.cyberio.fg._5Gwan;
import com.talvodex.kefu.widget.FloatWindowManager;
import com.talvodex.kefu.widget.FloatWindowService;
import com.talvodex.kefu.widget.MoveView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

	@Test
	public void floatingButtonShowsAfterLoginDragsSnapsAndOpensItsMenu() throws Exception {
		Backend backend = backend();
		backend.addUser("player1", "secret1");
		backend.addUser("player2", "secret2");
		Activity game = game();
		_5Gwan sdk = new _5Gwan(game, "1001", "key1001");
		Answer switched = new Answer();
		sdk.setSwitchAccountListener(switched);
		Answer login = new Answer();
		sdk.login(login);
		logIn("player1", "secret1");
		waitUntil(() -> login.calls > 0);

		// Robolectric only records started services, so the login's FloatWindowService intent is
		// picked out here to build and run the service itself.
		Intent started = shadowOf(game.getApplication()).getAllStartedServices().stream()
				.filter(i -> i.getComponent().getClassName().equals(FloatWindowService.class.getName())).findFirst().get();
		// The shadow activity manager is given one task whose top activity is the game's own
		// class, and this is set before startCommand runs.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(game, game.getClass());
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// create() then startCommand with flags 0 and start id 1 runs the service the way a real
		// start would.
		ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, started)
				.create().startCommand(0, 1);
		// The try/finally makes sure the service is destroyed even when an assertion fails partway
		// through.
		try {
			waitUntil(FloatWindowManager::isWindowShowing);
			ShadowWindowManagerImpl windows = Shadow.extract(game.getApplication().getSystemService(Context.WINDOW_SERVICE));
			// The button is the only MoveView among the views added through the shadow window
			// manager, and its layout params are the ones the drag changes.
			MoveView button = (MoveView) windows.getViews().stream().filter(v -> v instanceof MoveView).findFirst().get();
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
			View move = view(button, "move");
			// The drag goes down at (10, 10) and moves to (x, 300), and the window's x keeps the
			// 10-pixel offset from the press. If screenWidth were 480, x would be 360 and params.x
			// would be 350.
			int x = FloatWindowManager.screenWidth * 3 / 4;
			touch(move, MotionEvent.ACTION_DOWN, 10, 10);
			touch(move, MotionEvent.ACTION_MOVE, x, 300);
			assertEquals(x - 10, params.x);
			// The button is released at three quarters of the width, and params.x then ends at
			// screenWidth, the right edge.
			touch(move, MotionEvent.ACTION_UP, x, 300);
			assertEquals(FloatWindowManager.screenWidth, params.x);

			// Clicking the drag handle without moving it opens the menu layout.
			move.performClick();
			assertTrue(view(button, "fg_wm_l_layout").isShown());

			view(button, "leftBbs").performClick();
			// getNextStartedActivity returns the forum intent, whose url and title extras are then
			// checked.
			Intent forum = shadowOf(game.getApplication()).getNextStartedActivity();
			assertEquals(FGwebview.class.getName(), forum.getComponent().getClassName());
			assertEquals("https://bbs.sdkvendor.example", forum.getStringExtra("url"));
			assertEquals("论坛", forum.getStringExtra("title"));

			// The dialog shown before the tap is kept, so the check below proves the user entry
			// opened a new AccountDialog.
			Dialog before = ShadowDialog.getLatestDialog();
			view(button, "leftUser").performClick();
			Dialog userCentre = ShadowDialog.getLatestDialog();
			assertTrue(userCentre != before && userCentre instanceof AccountDialog && userCentre.isShowing());

			view(button, "leftService").performClick();
			// The service entry opens a dialog separate from the user centre, with the service
			// radio button checked. The wait ends once sourceLayout's parent is shown.
			View serviceTab = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertNotSame(userCentre, ShadowDialog.getLatestDialog());
			assertTrue(((RadioButton) view(serviceTab, "service")).isChecked());
			waitUntil(() -> ((View) view(serviceTab, "sourceLayout").getParent()).isShown());

			// The switch entry brings up login again. Logging in as player2 reaches the
			// switch-account listener, not the first login's Answer, with the new username in its
			// bundle.
			view(button, "leftChange").performClick();
			logIn("player2", "secret2");
			waitUntil(() -> switched.calls > 0);
			assertEquals("player2", switched.bundle.getString("username"));
		} finally {
			service.destroy();
		}
	}

	/**
	 * Each event gets downTime 0, the current uptime as eventTime, and meta state 0.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}
}
