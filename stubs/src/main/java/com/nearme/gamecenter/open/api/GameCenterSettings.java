// Stand-in for the Nearme (OPPO) game center SDK's com.nearme.gamecenter.open.api.GameCenterSettings, written for this project's tests and example.
package com.nearme.gamecenter.open.api;

public class GameCenterSettings {
	public static boolean isDebugModel;
	public static boolean isOritationPort;
	public static String rate;

	private final String appKey;
	private final String appSecret;

	public GameCenterSettings(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}
}
