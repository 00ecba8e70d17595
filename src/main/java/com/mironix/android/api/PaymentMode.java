package com.mironix.android.api;

/**
 * Whether a payment may use the internet connection besides the SMS.
 */
public enum PaymentMode {

    BOTH,
    ONLINE_ONLY,
    OFFLINE_ONLY;

    /**
     * @param pName the name of a payment mode
     * @return the payment mode, BOTH for an unknown name
     */
    public static PaymentMode getPaymentMode(String pName) {
        for (PaymentMode mode : values()) {
            if (mode.name().equalsIgnoreCase(pName)) {
                return mode;
            }
        }
        return BOTH;
    }
}
