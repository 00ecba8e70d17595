/*
 * Three payment states, each holding a text that toString returns; for all three the text equals
 * the constant name.
 */
package com.mironix.android.rt.impl.ws.model;

public enum PaymentStatus {
    INPROGRESS("INPROGRESS"),
    SUCCESS("SUCCESS"),
    ERROR("ERROR");

    private final String text;

    PaymentStatus(String pText) {
        text = pText;
    }

    @Override
    public String toString() {
        return text;
    }
}
