/*
 * Checked exception for crypto failures that carries only an optional message and cause, adding no
 * state of its own.
 */
package com.mironix.android.rt.impl.error.exception;

public class CryptoException extends Exception {

	public CryptoException() {
		super();
	}

	public CryptoException(String detailMessage) {
		super(detailMessage);
	}

	public CryptoException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}

}
