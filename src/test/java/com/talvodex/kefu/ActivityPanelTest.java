/*
 * Checks the user centre's activities tab after login opens the account dialog. The test makes the
 * activity list's first load fail so the reload button appears, then clears that and reloads. It
 * expects two rows, opens the second row, and checks the page's title, time and loaded URL.
 * Finally it confirms that back swaps the list and the web view again.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.AccountDialog;
import com.cyberio.fg._5Gwan;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPanelTest {

	@Test
	public void activitiesListOpensAnItemsPageAndGoesBack() throws Exception {
		Backend backend = backend();
		backend.setBusy("/server/game_activity_list.php", true);
		new _5Gwan(game(), "1001", "key1001").login(new Answer());
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
		dialog.switchTab(2);

		// The panel is the title view's grandparent, so the lookups below search only inside this
		// tab's panel rather than the whole dialog.
		View panel = (View) view(dialog.getWindow().getDecorView(), "webviewTitle").getParent().getParent();
		ListView list = view(panel, "listView");
		WebView webView = view(panel, "webView");
		TextView title = view(panel, "webviewTitle");
		View reload = view(panel, "reload");
		waitUntil(() -> reload.getVisibility() == View.VISIBLE); // the server answered state 0
		backend.setBusy("/server/game_activity_list.php", false);
		reload.performClick();
		// The list must be visible with exactly two child rows, because the row at index 1 is the
		// one asserted and clicked below.
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
		assertEquals("充值返利活动", ((TextView) view(list.getChildAt(1), "title")).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals("充值返利活动", title.getText().toString());
		// The expected text formats the same millisecond value with the default time zone, so it
		// matches on any zone the test runs in.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1399478400000L),
				((TextView) view(panel, "webviewTime")).getText().toString());
		assertEquals("https://app.gamesdk.example:9000/source/page.php?id=a2", shadowOf(webView).getLastLoadedUrl());

		// Back undoes the swap made by the item click: the list shows again and the web view goes
		// away.
		view(panel, "back").performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, webView.getVisibility());
	}
}
