/*
 * Checks the hot-games tab of the dialog that login opens. The test installs one package and
 * reports external storage as mounted. It makes the hot list fail first, dismisses the guide
 * overlay with a touch, and reloads until three rows show. It then opens the first row's detail
 * dialog and closes it. It also checks the already-installed toast on the second row, and that
 * downloading the first row leaves one row in the download table. That row's id is checked against
 * a request in DownloadManager.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.fg._5Gwan;
import com.talvodex.cache.DownloadDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameListViewTest {

	@Test
	public void hotGamesTabShowsGuideListDetailAndDownloads() throws Exception {
		Backend backend = backend();
		backend.setBusy("/server/game_hot_list.php", true);
		Activity game = game();
		// A package is installed in the shadow package manager, and the second row (index 1) is
		// the one this test expects to be reported as already installed.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.sanguo";
		shadowOf(game.getPackageManager()).installPackage(installed);
		// External storage is reported as mounted before the download at the end of the test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new _5Gwan(game, "1001", "key1001").login(new Answer());
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		view(root, "hotGame").performClick();

		View guide = view(root, "guide");
		assertEquals(View.VISIBLE, guide.getVisibility());
		// A single ACTION_DOWN is enough to hide the guide, with no ACTION_UP needed.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, guide.getVisibility());

		// The list and the reload button are looked up under the guide's parent.
		ListView list = view((View) guide.getParent(), "listView");
		View reload = view((View) guide.getParent(), "reload");
		waitUntil(() -> reload.getVisibility() == View.VISIBLE); // the server answered state 0
		backend.setBusy("/server/game_hot_list.php", false);
		reload.performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
		assertEquals("星际远征", ((TextView) view(list.getChildAt(0), "name")).getText().toString());

		// Clicking position 0 shows a new detail dialog, which is then the latest dialog.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		View detailRoot = detail.getWindow().getDecorView();
		assertEquals("星际远征", ((TextView) view(detailRoot, "title")).getText().toString());
		assertEquals("组建舰队，探索星系，与好友一起征服宇宙。", ((TextView) view(detailRoot, "content")).getText().toString());
		view(detailRoot, "close").performClick();
		assertFalse(detail.isShowing());

		view(list.getChildAt(1), "downicon").performClick();
		assertEquals("您已经安装了这个游戏，无需重新下载！", ShadowToast.getTextOfLatestToast());

		view(list.getChildAt(0), "downicon").performClick();
		DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		// The helper opens the same database by its name. The wait is needed because the download
		// row shows up only after the click, not at once.
		SQLiteDatabase db = new DownloadDbHelper(game, DownloadDbHelper.DATABASE_NAME).getReadableDatabase();
		waitUntil(() -> DatabaseUtils.queryNumEntries(db, DownloadDbHelper.TABLE_NAME) == 1);
		// Try-with-resources closes the cursor. The query reads the single row's url, its
		// downloading flag, and the id it stores.
		try (Cursor row = db.rawQuery("SELECT url, downloading, id FROM download", null)) {
			assertTrue(row.moveToFirst());
			assertEquals("https://files.example:9000/upload/apk/starquest.apk", row.getString(0));
			assertEquals("1", row.getString(1));
			// The stored id is parsed as the DownloadManager request id, and the shadow must hold
			// an enqueued request under it.
			assertNotNull(shadowOf(manager).getRequest(Long.parseLong(row.getString(2))));
		}
	}
}
