// Stand-in for the Xiaomi game center SDK's com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline, written for this project's tests and example.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	private String cpOrderId;
	private String cpUserInfo;
	private int miBi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setMiBi(int miBi) {
		this.miBi = miBi;
	}
}
