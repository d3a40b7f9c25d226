/*
 * Checks the customer-service tab of the user centre that play() opens after login. The tab's
 * first list load fails, and a reload then shows the header entries, two keywords and the service
 * list. Services and keywords open articles, which the article helper checks and closes. The news
 * and strategy lists fetch their next page when scrolled to the end. Receiving a gift marks its
 * row, and a recycled row shows the unreceived state. The gift list opens no article.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.AccountDialog;
import com.cyberio.fg._5Gwan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The customer-service tab (ServiceView) of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class ServiceViewTest {
	private static final String PAGE = "https://app.gamesdk.example:9000/source/page.php?id=";
	/**
	 * Assigned in the test once the service tab is open; v and text search beneath it and are only
	 * called after that.
	 */
	private View root;

	/**
	 * T is inferred from the caller's assignment, so callers need no cast.
	 */
	private <T extends View> T v(String id) {
		return view(root, id);
	}

	private String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	/** Asserts the article the tab's WebView was asked to load, then goes back. */
	private void article(String id, String title) {
		assertEquals(View.VISIBLE, v("webviewLayout").getVisibility());
		assertEquals(PAGE + id, shadowOf((WebView) v("webView")).getLastLoadedUrl());
		assertEquals(title, text("webviewTitle"));
		// Back closes the article, so the next step starts from the list again.
		v("back").performClick();
	}

	@Test
	public void servicesArticlesSourceListsAndGifts() throws Exception {
		Backend backend = backend();
		backend.addUser("player1", "secret1");
		_5Gwan gwan = new _5Gwan(game(), "1001", "key1001");
		Answer answer = new Answer();
		gwan.login(answer);
		logIn("player1", "secret1");
		waitUntil(() -> answer.calls > 0);

		gwan.play(answer);
		// The reduce keeps the last AccountDialog among those shown, which is the user centre
		// play() just opened.
		Dialog centre = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AccountDialog)
				.reduce((a, b) -> b).get();
		// Busy is set before the service tab is tapped, so its first list load fails.
		backend.setBusy("/server/game_service_list.php", true);
		view(centre.getWindow().getDecorView(), "service").performClick();
		// The root is sourcelistView's parent, and v and text search under it from here on.
		root = (View) view(centre.getWindow().getDecorView(), "sourcelistView").getParent();
		ListView services = v("listView");
		waitUntil(() -> v("reload").getVisibility() == View.VISIBLE); // the server answered state 0
		backend.setBusy("/server/game_service_list.php", false);
		v("reload").performClick();
		// getCount counts the adapter's items, including any not laid out as children.
		waitUntil(() -> v("newsTitle") != null && services.getCount() == 4);

		// the header's entries, the keywords and the service list
		assertEquals("星际远征新版本上线|星际远征舰队搭配攻略|星际远征礼包",
				text("newsTitle") + "|" + text("strategyTitle") + "|" + text("giftTitle"));
		ViewGroup keywords = v("gallery");
		assertEquals(2, keywords.getChildCount());
		assertEquals("充值未到账怎么办", ((TextView) view(services.getChildAt(1), "title")).getText().toString());
		// The click uses position 1 with id 0, and it must open article s1.
		services.performItemClick(services.getChildAt(1), 1, 0);
		article("s1", "充值未到账怎么办");
		TextView keyword = view(keywords.getChildAt(1), "keyword");
		assertEquals("充值", keyword.getText().toString());
		keyword.performClick();
		article("k2", "充值");

		// news: a page, the next on scroll, an item's article
		v("newIcon").performClick();
		ListView source = v("sourcelistView");
		waitUntil(() -> source.getVisibility() == View.VISIBLE && source.getCount() == 10);
		assertEquals("新闻", text("titleText"));
		// Selecting index 9, the last of the first ten rows, fetches the next page. That makes the
		// count 12, and the second request to the news list carries page "2".
		source.setSelection(9);
		waitUntil(() -> source.getCount() == 12);
		assertEquals("2", backend.received("/source/source_news_list.php").get(1).get("page"));
		source.performItemClick(source.getChildAt(0), 0, 0);
		article("n1", "星际远征新版本上线");
		v("sourceBack").performClick();

		// strategy: the list asks its next page when scrolled to its end
		v("strategyIcon").performClick();
		// For strategy, the wait ends when any request asked for page 2. The list then holds only
		// two items.
		waitUntil(() -> source.getVisibility() == View.VISIBLE && backend.received("/source/source_article_list.php")
				.stream().anyMatch(f -> "2".equals(f.get("page"))));
		assertEquals("攻略", text("titleText"));
		assertEquals(2, source.getCount());
		v("sourceBack").performClick();

		// the source's gifts: receive marks the gift received, once the server is no longer busy
		backend.setBusy("/source/source_card_list.php", true);
		v("giftLayout").performClick();
		waitUntil(() -> v("reload").getVisibility() == View.VISIBLE);
		backend.setBusy("/source/source_card_list.php", false);
		v("sourceBack").performClick();
		v("giftLayout").performClick();
		waitUntil(() -> source.getVisibility() == View.VISIBLE && source.getChildCount() == 2);
		// The number of article-list requests at this point is the baseline for the check at the
		// end.
		int articles = backend.received("/source/source_article_list.php").size();
		assertEquals("礼包", text("titleText"));
		View row = source.getChildAt(0);
		// The unreceived button's background is kept so the recycled row can be compared against
		// it.
		Drawable plain = ((Button) view(row, "getGift")).getBackground();
		assertEquals("领取", ((Button) view(row, "getGift")).getText().toString());
		// The first card-add request must carry scd_id 101, the id of the gift in row 0.
		assertEquals("领取成功，请您在“账号管理”“我的礼包”中查看", tapForToast(view(row, "getGift")));
		assertEquals("101", backend.received("/user/user_card_add.php").get(0).get("scd_id"));
		// Row 0 is looked up again on each poll, because the list may bind a new view for it.
		waitUntil(() -> ((Button) view(source.getChildAt(0), "getGift")).getText().toString().equals("已领取"));

		// a received row recycled for an unreceived gift shows it unreceived
		Button recycled = view(source.getAdapter().getView(1, source.getChildAt(0), source), "getGift");
		assertEquals("领取", recycled.getText().toString());
		assertSame(plain.getConstantState(), recycled.getBackground().getConstantState());

		// tapping or scrolling the gift list opens no article and asks no article page
		source.performItemClick(source.getChildAt(1), 1, 0);
		source.setSelection(1);
		// The condition is already true, so the asserts below come after one pass of waitUntil
		// rather than right after the click and scroll.
		waitUntil(() -> true);
		assertEquals(View.GONE, v("webviewLayout").getVisibility());
		// An unchanged count shows that scrolling the gift list fetched no article page.
		assertEquals(articles, backend.received("/source/source_article_list.php").size());
	}
}
