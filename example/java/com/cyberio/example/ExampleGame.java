package com.cyberio.example;

import android.app.Activity;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

/**
 * The host's part of the example: a game Activity that uses the SDK through FGwan alone and
 * prints each callback's code and bundle.
 */
public class ExampleGame extends Activity {
	FGwan fgwan;
	int answers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fgwan = new FGwan(this, "1001", "key1001");
		fgwan.setSwitchAccountListener(new Printer("switchAccount"));
		fgwan.login(new Printer("login"));
	}

	void pay() {
		fgwan.pay("gold", 100, "order-1", "1", new Printer("pay"));
	}

	void submitRoleInfoAndLogout() {
		fgwan.submitRoleInfo("1", "role-1", "Hero", "1", "Server 1");
		fgwan.logout(this, new Printer("logout"));
	}

	class Printer implements ResultListener {
		private final String call;

		Printer(String call) {
			this.call = call;
		}

		@Override
		public void onSuccess(Bundle bundle) {
			answers++;
			System.out.println(call + ": onSuccess " + bundle);
		}

		@Override
		public void onFailture(int code, String message) {
			answers++;
			System.out.println(call + ": onFailture " + code + " " + message);
		}
	}
}
