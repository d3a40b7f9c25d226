// Stand-in for the Downjoy SDK's com.downjoy.DownjoyError, written for this project's tests and example.
package com.downjoy;

public class DownjoyError {
	private final int mErrorCode;
	private final String mErrorMessage;

	public DownjoyError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getMErrorCode() {
		return mErrorCode;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}
}
