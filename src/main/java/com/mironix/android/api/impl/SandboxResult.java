/*
 * Holds the values used to fake the outcome of a sandbox purchase: status, error code, error
 * detail and confirmed flag. The constructor starts with no error and confirmed true, and
 * MironixPurchaseFactory overwrites these values through the setters.
 */
package com.mironix.android.api.impl;

/**
 * Class defining the necessary information to create
 * a mock result for a sandbox purchase.
 */

public class SandboxResult {

    private MironixStatus mironixStatus;

    private long errorCode;

    private int errorDetail;

    private boolean confirmed;

    public SandboxResult(MironixStatus pMironixStatus) {
        mironixStatus = pMironixStatus;
        errorCode = 0;
        errorDetail = 0;
        confirmed = true;
    }

    public MironixStatus getMironixStatus() {
        return mironixStatus;
    }

    public void setMironixStatus(MironixStatus pMironixStatus) {
        mironixStatus = pMironixStatus;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long pErrorCode) {
        errorCode = pErrorCode;
    }

    /**
     * The api error code getter and setter read and write the errorDetail field.
     */
    public int getApiErrorCode() {
        return errorDetail;
    }

    public void setApiErrorCode(int pErrorDetail) {
        errorDetail = pErrorDetail;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean pConfirmed) {
        confirmed = pConfirmed;
    }
}
