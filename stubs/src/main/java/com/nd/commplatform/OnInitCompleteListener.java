// Stand-in for the 91 platform SDK's com.nd.commplatform.OnInitCompleteListener, written for this project's tests and example.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int code);
}
