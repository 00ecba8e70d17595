/* Stand-in for the Facebook Android SDK (a sign-in service these machines cannot reach): only the members this project calls. */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
