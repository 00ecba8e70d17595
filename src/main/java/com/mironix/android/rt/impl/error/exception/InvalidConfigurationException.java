/*
 * Checked exception for configuration failures that may carry a numeric error code next to the
 * message; the code can also be changed after construction.
 */
package com.mironix.android.rt.impl.error.exception;

public class InvalidConfigurationException extends Exception {
	/**
	 * Stays 0 when a constructor without a code is used and setErrorCode is never called.
	 */
	private long errorCode;

	public InvalidConfigurationException() {
		super();
	}

	public InvalidConfigurationException(long errorCode) {
		this.errorCode = errorCode;
	}

	public InvalidConfigurationException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidConfigurationException(String detailMessage, long errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}
}
