package com.mironix.android.rt.impl.error;

/**
 * Numeric error codes reported by the client. The 2009xxxx values cover app-side and configuration
 * failures and the 1021xxxx values cover user-facing outcomes. The class holds only constants.
 */
public class ClientErrorCodes {

	/** Unsupported operator error code. */
	public static final long EC_UNSUPPORTED_OPERATOR = 20090127;
	
	/** The user canceled an operation. */
	public static final long EC_USER_CANCELED = 10210111L;

	/** No tan received. */
	public static final long EC_NO_TAN_RECEIVED = 10210128L;

	/** The client is not configured correctly. */
	public static final long EC_APP_INVALID_PARAMETERS = 20090101;

	/** The app's internal state caused the error. */
	public static final long EC_APP_INTERNAL_ERROR = 20090801;

	/** The app could not connect to the network. */
	public static final long EC_APP_NO_NETWORK = 20090802;

	/** The app failed to send an SMS. */
	public static final long EC_APP_FAILED_SEND_SMS = 20090803;

	/** The app did not find a SIM card. */
	public static final long EC_APP_NO_SIM = 20090804;

	/** A secure connection error occurred. */
	public static final long EC_APP_SSL_ERROR = 20090805;

	/**
	 * Blocks instantiation, since the class only holds constants.
	 */
	private ClientErrorCodes() { }
}
