/*
 * Two confirm-SMS outcomes, each holding a text that toString returns; for both constants the text
 * equals the constant name.
 */
package com.mironix.android.rt.impl.ws.model;

public enum ConfirmSmsReceivedStatus {

    SUCCESS("SUCCESS"),
    ERROR("ERROR");

    private final String status;

    ConfirmSmsReceivedStatus(String pStatus) {
        status = pStatus;
    }

    @Override
    public String toString() {
        return status;
    }
}
