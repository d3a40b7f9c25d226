/*
 * Starts FGwebview with a url, a title and online=false. It checks the shown title, the loaded
 * address and that password saving is off. It then checks that Back walks WebView history instead
 * of closing the page, and that the togame button finishes it.
 */
package com.cyberio;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FGwebviewTest {

	@Test
	public void opensTheUrlWithItsTitleBackWalksHistoryAndToGameCloses() throws Exception {
		String url = "https://app.gamesdk.example:9000/source/page.php?id=mall";
		Intent intent = new Intent(game(), FGwebview.class).putExtra("url", url).putExtra("title", "商城")
				.putExtra("online", false);
		FGwebview page = Robolectric.buildActivity(FGwebview.class, intent).setup().get();
		View root = page.getWindow().getDecorView();
		WebView webView = view(root, "webView");
		assertEquals("商城", ((TextView) view(root, "title")).getText().toString());
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertFalse(webView.getSettings().getSavePassword()); // no account saved in the WebView

		// With history faked, one Back must call goBack once and leave the activity running.
		shadowOf(webView).setCanGoBack(true);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs main-looper work queued by the key event before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(page.isFinishing());

		view(root, "togame").performClick();
		assertTrue(page.isFinishing());
	}
}
