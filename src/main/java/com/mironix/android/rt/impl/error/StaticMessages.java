/*
 * Maps a client error code to the fixed English message the merchant receives, and never returns
 * null: a code not listed yields Unknown error followed by the number, e.g. Unknown error 42.
 */
package com.mironix.android.rt.impl.error;

/**
 * The messages handed to the merchant with the client error codes of {@link ClientErrorCodes}.
 */
public class StaticMessages {

	private StaticMessages() { }

	public static String getStaticErrorMessageForMerchantCallback(long pErrorCode) {
		// An if chain rather than a switch, since the codes are long and Java cannot switch on
		// long.
		if (pErrorCode == ClientErrorCodes.EC_UNSUPPORTED_OPERATOR) {
			return "Unsupported operator.";
		} else if (pErrorCode == ClientErrorCodes.EC_USER_CANCELED) {
			return "The user canceled the payment.";
		} else if (pErrorCode == ClientErrorCodes.EC_NO_TAN_RECEIVED) {
			return "No TAN received.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_INVALID_PARAMETERS) {
			return "The client is not configured correctly.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_INTERNAL_ERROR) {
			return "Internal error.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_NO_NETWORK) {
			return "No network connection.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_FAILED_SEND_SMS) {
			return "Sending the SMS failed.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_NO_SIM) {
			return "No SIM card found.";
		} else if (pErrorCode == ClientErrorCodes.EC_APP_SSL_ERROR) {
			return "Secure connection error.";
		}
		return "Unknown error " + pErrorCode + ".";
	}
}
