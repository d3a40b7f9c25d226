// Stand-in for the 91 platform SDK's com.nd.commplatform.NdMiscCallbackListener, written for this project's tests and example.
package com.nd.commplatform;

public class NdMiscCallbackListener {

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
