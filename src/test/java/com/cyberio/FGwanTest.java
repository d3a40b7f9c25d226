package com.cyberio;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FGwanTest {

	@Test
	public void multiconfigPicksTheAdapterWhichReportsInstallAndServerEntry() throws Exception {
		Backend backend = backend();
		Activity game = game();
		StandIns.setAccount("mz");
		// Built before the multiconfig exists. The assertions below expect it to report nothing.
		new FGwan(game, "1001", "key1001");
		multiconfig(game, "usesdk=19");
		FGwan fgwan = new FGwan(game, "1001", "key1001");
		Answer login = new Answer();
		fgwan.login(login);
		// Waits for both the answer and the install report, which arrive asynchronously.
		waitUntil(() -> login.calls > 0 && !backend.received("/user/mobile_install.php").isEmpty());
		// the official SDK built first reported nothing; MeizuSdk's login sent Meizu's account
		assertEquals(1, backend.received("/user/mobile_install.php").size());
		assertEquals("1001", backend.received("/user/mobile_install.php").get(0).get("app_id"));
		assertEquals("uid-mz", backend.received("/sdk/user/verify.php").get(0).get("uid"));

		// The server id and the logged-in username must reach the collect endpoint.
		fgwan.submitRoleInfo("7", "r1", "role1", "7", "server7");
		waitUntil(() -> !backend.received("/collect/game_login_collect.php").isEmpty());
		Map<String, String> entry = backend.received("/collect/game_login_collect.php").get(0);
		assertEquals("7", entry.get("sid"));
		assertEquals(login.bundle.getString("username"), entry.get("username"));
	}

	@Test
	public void verifyWithoutNetworkAnswers203() throws Exception {
		// Stopped first, so verification cannot reach the server.
		backend().stop();
		Activity game = game();
		multiconfig(game, "usesdk=15");
		StandIns.setAccount("hw");
		Answer login = new Answer();
		new FGwan(game, "1001", "key1001").login(login);
		waitUntil(() -> login.calls > 0);
		// Restarted right after the answer arrives, before the asserts, so a failing assert does
		// not leave it stopped.
		Backend.start();
		assertEquals(203, login.code);
		assertEquals("网络错误，请稍后重试", login.message);
	}
}
