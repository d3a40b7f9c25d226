// Stand-in for the Meizu game center SDK class com.meizu.gamecenter.sdk.MzAccountInfo, written for this project's tests and example.
package com.meizu.gamecenter.sdk;

public class MzAccountInfo {
	private final String uid;
	private final String session;
	private final String name;

	MzAccountInfo(String uid, String session, String name) {
		this.uid = uid;
		this.session = session;
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public String getSession() {
		return session;
	}

	public String getName() {
		return name;
	}
}
