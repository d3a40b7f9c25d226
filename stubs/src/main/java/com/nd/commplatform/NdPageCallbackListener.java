// Stand-in for the 91 platform SDK's com.nd.commplatform.NdPageCallbackListener, written for this project's tests and example.
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {

	public abstract static class OnPauseCompleteListener {
		public OnPauseCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}

	public abstract static class OnExitCompleteListener {
		public OnExitCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}
}
