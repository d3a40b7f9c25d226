/*
 * Tests the user centre's manager page against a Backend that serves gifts from a temporary list
 * file. It covers gift paging and detail, the wallet with its pay page and mall link, the profile
 * editor's checks, a password change, and the back-to-game button shown while a pay is under way.
 * The player logs in through the account dialog, claims the gifts with direct HTTP requests, and
 * each page is then reached from the dialog that _5Gwan.play shows. The finally block undoes the
 * static flag, the system property and the backend state.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.AccountDialog;
import com.cyberio.FGwebview;
import com.cyberio.GameSdk;
import com.cyberio.PayWebDialog;
import com.cyberio.SdkUtils;
import com.cyberio.fg._5Gwan;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The account manager page (AccountManagerView, page 1 of the dialog's account tab). */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerViewTest {
	/**
	 * Decor view of the dialog found by open, in which every helper looks up views.
	 */
	private View root;

	/** The user centre dialog opened last, once its pages are in. */
	private Dialog open() throws Exception {
		// reduce keeps the last AccountDialog in show order, so after a new play the newest dialog
		// is used, and get throws if no AccountDialog is shown.
		Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AccountDialog)
				.reduce((a, b) -> b).get();
		root = dialog.getWindow().getDecorView();
		// Waiting for userName means the dialog's pages are built before any lookup is made.
		waitUntil(() -> v("userName") != null);
		return dialog;
	}

	private <T extends View> T v(String id) {
		return view(root, id);
	}

	private String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	private void type(String id, String text) {
		((EditText) v(id)).setText(text);
	}

	/** Taps the button and returns the toast it ends in (after the backend's answer, if any). */
	private String tap(String id) throws Exception {
		return tapForToast(v(id));
	}

	@Test
	public void giftsWalletProfilePasswordAndBackToGame() throws Exception {
		Backend backend = backend();
		// twelve gifts (more than a page), all received by the player straight at the backend
		File lists = File.createTempFile("lists", ".txt");
		lists.deleteOnExit();
		StringBuilder gifts = new StringBuilder();
		// Each line is one gift, so for i = 1 it writes scd_id 301, source_name Game1, title Gift1
		// and content Coins x1, and the detail checks read these values back.
		for (int i = 1; i <= 12; i++)
			gifts.append("gift | scd_id=" + (300 + i) + " | source_id=1 | source_name=Game" + i + " | title=Gift" + i
					+ " | content=Coins x" + i + " | limit_time=1893456000 | card_num_total=9 | card_num=9 | icon=/g.png\n");
		Files.write(lists.toPath(), gifts.toString().getBytes("UTF-8"));
		System.setProperty("stubs.backend.lists", lists.getPath());
		try {
			// The reset comes after the property is set, so the Backend is rebuilt with the twelve
			// gifts from the file.
			backend.reset();
			backend.addUser("player1", "secret1");
			Activity game = game();
			_5Gwan gwan = new _5Gwan(game, "1001", "key1001");
			Answer answer = new Answer();
			gwan.login(answer);
			open();
			type("loginUsername", "player1");
			type("loginPassword", "secret1");
			v("loginSubmit").performClick();
			waitUntil(() -> answer.calls > 0);
			for (int i = 1; i <= 12; i++) {
				// Each gift is claimed by a direct POST that carries the logged-in token and its
				// scd_id. getInputStream sends the request and waits for the response, so the
				// claims arrive one after another.
				HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:9000/user/user_card_add.php")
						.openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(("token=" + SdkUtils.getToken(game) + "&scd_id=" + (300 + i)).getBytes());
				c.getInputStream().close();
			}

			// the user centre's manager page shows the account
			gwan.play(answer);
			open();
			v("manager").performClick();
			waitUntil(() -> text("userName").equals("player1"));

			// my gifts: the first page, the next on scroll, a gift's detail
			v("giftLine").performClick();
			ListView list = v("listView");
			// The first page holds ten of the twelve gifts, and selecting index 9 reaches the end
			// of the list and loads page 2, which adds the last two for a count of 12.
			waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
			list.setSelection(9);
			waitUntil(() -> list.getAdapter().getCount() == 12);
			assertEquals("2", backend.received("/user/user_card_list.php").get(1).get("page"));
			list.setSelection(0);
			// Scrolling back to the top makes getChildAt(0) the row for Game1 before that row is
			// clicked.
			waitUntil(() -> list.getFirstVisiblePosition() == 0);
			assertEquals("Game1", ((TextView) view(list.getChildAt(0), "title")).getText().toString());
			list.performItemClick(list.getChildAt(0), 0, 0);
			waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
					&& view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close") != null);
			Dialog detail = ShadowDialog.getLatestDialog();
			assertEquals("Gift1", ((TextView) view(detail.getWindow().getDecorView(), "title")).getText().toString());
			assertEquals("Coins x1", ((TextView) view(detail.getWindow().getDecorView(), "content")).getText().toString());
			view(detail.getWindow().getDecorView(), "close").performClick();
			assertFalse(detail.isShowing());

			// wallet: money and points, recharge, the mall
			v("listViewBack").performClick();
			v("walletLine").performClick();
			waitUntil(() -> v("walletView").getVisibility() == View.VISIBLE);
			assertEquals("0", text("money"));
			assertEquals("0", text("point"));
			v("walletSub").performClick();
			Dialog pay = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PayWebDialog).findFirst().get();
			String payUrl = shadowOf((WebView) view(pay.getWindow().getDecorView(), "webView")).getLastLoadedUrl();
			assertTrue(payUrl, payUrl.startsWith("https://app.sdkvendor.example:9000/pay/pay_step1.php?"));
			assertTrue(payUrl, payUrl.contains("money=0") && payUrl.contains("token=" + SdkUtils.getToken(game)));
			pay.dismiss();
			v("walletGift").performClick();
			Intent mall = shadowOf(game).getNextStartedActivity();
			assertEquals(FGwebview.class.getName(), mall.getComponent().getClassName());
			assertEquals("https://app.gamesdk.example:9000/source/page.php?id=mall", mall.getStringExtra("url"));

			// edit profile: a long nick and a short mobile are refused; the birthday comes from the picker
			v("walletBack").performClick();
			v("modifyPersonLine").performClick();
			// ThirteenChars has 13 characters, which is over the nick limit, so it is refused.
			// Because edit request 0 later holds Nova, neither refused try reached the backend.
			type("newNick", "ThirteenChars");
			assertEquals("请输入6位以内的昵称", tap("modifyPersonSub"));
			type("newNick", "Nova");
			v("isWoman").performClick();
			v("birdayLayout").performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months count from 0, so month 4 is May and the field shows 1990-05-20.
			picker.updateDate(1990, 4, 20);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitUntil(() -> text("newBirthday").equals("1990-05-20"));
			// 1390013900 has 10 digits and is refused, while the 11-digit 13900139000 is accepted.
			type("newMobile", "1390013900");
			assertEquals("请输入11位手机号码", tap("modifyPersonSub"));
			type("newMobile", "13900139000");
			assertEquals("修改资料成功", tap("modifyPersonSub"));
			assertEquals("Nova", text("userNick"));
			Map<String, String> edit = backend.received("/user/user_detail_edit.php").get(0);
			// Choosing isWoman is sent as sex "2", together with the nick, the picked birthday and
			// the phone.
			assertEquals("Nova|2|1990-05-20|13900139000",
					edit.get("usernick") + "|" + edit.get("sex") + "|" + edit.get("birthday") + "|" + edit.get("phone"));

			v("pwLine").performClick();
			type("oldPW", "secret1");
			type("newsPW", "secret2");
			assertEquals("修改密码成功", tap("modifySub"));
			assertEquals("secret2", backend.received("/user/repassword.php").get(0).get("password_new"));

			// a pay under way: the page loads the account (with the nick saved above); back to game closes it
			GameSdk.payInProgress = true;
			// payInProgress is static: it is set just above so the reopened page shows
			// backGameLayout, and it is reset in finally whatever the outcome.
			gwan.play(answer);
			Dialog centre = open();
			// The nick saved earlier must come back when the account reloads, which shows the edit
			// reached the Backend and is read when the page opens.
			waitUntil(() -> text("userNick").equals("Nova") && text("userName").equals("player1"));
			assertEquals(View.VISIBLE, v("backGameLayout").getVisibility());
			v("backToGame").performClick();
			assertFalse(centre.isShowing());
		} finally {
			GameSdk.payInProgress = false;
			System.clearProperty("stubs.backend.lists");
			backend.reset();
		}
	}
}
