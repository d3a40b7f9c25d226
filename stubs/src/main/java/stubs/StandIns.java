// Stand-in setting shared by the vendor stand-ins in stubs/, for this project's tests and example.
package stubs;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in settings shared by every vendor stand-in in stubs/: the account name the host signs in
 * with (null: the player cancels every sign-in) and whether pay calls are paid. Pay stays unpaid
 * unless a test's own call sets it.
 */
public final class StandIns {
	private static volatile String account;
	private static volatile boolean paid;

	private StandIns() {
	}

	public static void setAccount(String name) {
		account = name;
	}

	public static String account() {
		return account;
	}

	/** For tests only: makes the vendors' pay calls answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean paid() {
		return paid;
	}

	public static String uid() {
		return account == null ? null : "uid-" + account;
	}

	public static String token() {
		return account == null ? null : "token-" + account;
	}

	/** Runs the answer on the main thread, as the vendors' SDKs answer. */
	public static void onMain(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
