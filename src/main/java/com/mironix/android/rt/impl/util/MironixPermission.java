/*
 * Holds each permission's full Android manifest string, which toString returns in place of the
 * constant name, so SEND_SMS yields "android.permission.SEND_SMS".
 */
package com.mironix.android.rt.impl.util;

/**
 * Enumeration for all needed permissions from Manifest file.
 * 
 */
public enum MironixPermission {
	INTERNET("android.permission.INTERNET"),
	READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
	ACCESS_NETWORK_STATE("android.permission.ACCESS_NETWORK_STATE"),
	SEND_SMS("android.permission.SEND_SMS"),
	READ_SMS("android.permission.READ_SMS"),
	RECEIVE_SMS("android.permission.RECEIVE_SMS");

	private final String text;

	private MironixPermission(String pText) {
		text = pText;
	}

	/**
	 * name() still returns the short constant name, e.g. "INTERNET".
	 */
	@Override
	public String toString() {
		return text;
	}

}
