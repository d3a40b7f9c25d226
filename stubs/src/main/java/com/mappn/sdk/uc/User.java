// Stand-in for the Gfan SDK's com.mappn.sdk.uc.User, written for this project's tests and example.
package com.mappn.sdk.uc;

public class User {
	private final String uid;
	private final String token;

	public User(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
