/*
 * Builds IMironixPurchase objects for the two buy methods by passing 1 for button id or 2 for
 * tariff key to the MironixPurchase constructor. The sandbox variants also attach a SandboxResult
 * that carries the mock status, error codes and confirmed flag.
 */
package com.mironix.android.api.impl;

import com.mironix.android.api.IMironixPurchase;

/**
 * Factory for MironixPurchase instances.
 */
public class MironixPurchaseFactory {

    /*
    Not instantiable, only static factory methods.
     */
    private MironixPurchaseFactory() {

    }

    // Buy method 1: by button id
    public static IMironixPurchase createForButtonId() {
        return new MironixPurchase(1);
    }

    // Buy method 2: by tariff key
    public static IMironixPurchase createForTariffKey() {
        return new MironixPurchase(2);
    }

    /**
     * Overwrites every default the SandboxResult constructor sets, so the caller decides all four
     * values; pApiErrorCode is stored in the result's errorDetail field.
     */
    public static IMironixPurchase createSandboxPurchaseForButtonId(MironixStatus pStatus, long pErrorCode, int pApiErrorCode, boolean pConfirmedFlag) {
        MironixPurchase purchase = new MironixPurchase(1);
        SandboxResult sandboxResult = new SandboxResult(pStatus);
        sandboxResult.setApiErrorCode(pApiErrorCode);
        sandboxResult.setErrorCode(pErrorCode);
        sandboxResult.setConfirmed(pConfirmedFlag);
        purchase.setSandboxResult(sandboxResult);
        return purchase;
    }

    public static IMironixPurchase createSandboxForTariffKey(MironixStatus pStatus, long pErrorCode, int pApiErrorCode, boolean pConfirmedFlag) {
        // Same steps as the button id sandbox method, except that it passes the method code 2.
        MironixPurchase purchase = new MironixPurchase(2);
        SandboxResult sandboxResult = new SandboxResult(pStatus);
        sandboxResult.setApiErrorCode(pApiErrorCode);
        sandboxResult.setErrorCode(pErrorCode);
        sandboxResult.setConfirmed(pConfirmedFlag);
        purchase.setSandboxResult(sandboxResult);
        return purchase;
    }
}
