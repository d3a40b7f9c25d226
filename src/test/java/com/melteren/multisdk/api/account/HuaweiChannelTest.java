/*
 * Runs a Huawei session in which MicroKernelFramework flags decide whether the account plugin
 * loads and whether the pay app counts as installed. Login first fails with 201 while the plugin
 * is missing, then succeeds. Paying without the pay app shows an install prompt whose cancel gives
 * 203. With the app present, each pay starts HwPayActivity, which the test creates from the
 * recorded Intent.
 */
package com.melteren.multisdk.api.account;

import static com.cyberio.SdkTestSupport.*;
import static com.melteren.multisdk.api.account.ChannelSteps.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import com.cyberio.FGwan;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.melteren.multisdk.HwPayActivity;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HuaweiChannelTest {

	@Test
	public void loginPayAndLogoutThroughHuawei() throws Exception {
		Backend backend = backend();
		Activity game = game();
		multiconfig(game, "usesdk=15");
		MicroKernelFramework.setPayAppInstalled(false);
		FGwan fgwan = new FGwan(game, "1501", "key1501");
		StandIns.setAccount("hw1");
		MicroKernelFramework.setAccountPluginMissing(true);
		assertEquals(201, login(fgwan).code); // the account plugin did not load
		MicroKernelFramework.setAccountPluginMissing(false);
		assertLoggedIn(game, login(fgwan), null); // hwIDOpenSDK login, HuaweiLoginCallback
		assertEquals("token-hw1", backend.received("/sdk/user/verify.php").get(0).get("access_token"));
		waitUntil(() -> backend.received("/user/mobile_install.php").size() == 1); // FGwan reported the install

		// without the Huawei pay app: the install prompt
		Answer prompt = pay(fgwan, 6);
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(install).getTitle().toString().contains("华为钱包"));
		// Cancelling the install prompt is what ends this pay, so its answer is awaited only after
		// the click.
		install.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(203, waitFor(prompt).code);

		// The pay app is made present both in the package manager and through MicroKernelFramework
		// before the next pay.
		PackageInfo hwpay = new PackageInfo();
		hwpay.packageName = "com.huawei.android.hwpay";
		shadowOf(game.getPackageManager()).installPackage(hwpay);
		MicroKernelFramework.setPayAppInstalled(true);
		Answer unpaid = pay(fgwan, 6);
		// HwPayActivity is created from the Intent the game started, as Android would. Only then
		// is the unpaid answer, with message and code 203, awaited.
		Robolectric.buildActivity(HwPayActivity.class, shadowOf(game).getNextStartedActivity()).create();
		assertEquals("not paid", waitFor(unpaid).message); // IHuaweiPay.startPay
		assertEquals(203, unpaid.code);
		// With type 1 orders the same Activity step must lead to the platform pay page instead.
		backend.setOrderType(1);
		pay(fgwan, 6);
		Robolectric.buildActivity(HwPayActivity.class, shadowOf(game).getNextStartedActivity()).create();
		assertTrue(url(payPage()).contains("/pay/pay_step1.php"));

		assertNotNull(logout(fgwan, game).bundle);
		assertEquals("", SdkUtils.getToken(game));
	}
}
