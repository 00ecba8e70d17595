/*
 * Holds the answer to a payment status query. It keeps a flag for whether the request itself
 * succeeded apart from the payment status and the error fields. Instances are filled through
 * setters and read through IMironixStatusResult.
 */
package com.mironix.android.api.impl;

import com.mironix.android.api.IMironixStatusResult;

/**
 * Class containing the result of a payment status request.
 * (@link IMironixStatusResult)
 */
public class MironixStatusResult implements IMironixStatusResult {

    /**
     * If the request to the server was successfull.
     */
    private boolean requestSuccessful;

    /**
     * Null until set; it does not depend on requestSuccessful, which starts as false.
     */
    private MironixStatus status;

    /**
     * 0 until set; this code is a long, while errorDetail is an int.
     */
    private long errorCode;

    private int errorDetail;

    private String errorMessage;

    private String inappPurchaseId;

    @Override
    public boolean isRequestSuccessful() {
        return requestSuccessful;
    }

    @Override
    public MironixStatus getStatus() {
        return status;
    }

    @Override
    public long getErrorCode() {
        return errorCode;
    }

    @Override
    public int getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getInappPurchaseId() {
        return inappPurchaseId;
    }

    public void setStatus(MironixStatus pStatus) {
        status = pStatus;
    }

    public void setErrorCode(long pErrorCode) {
        errorCode = pErrorCode;
    }

    public void setErrorDetail(int pErrorDetail) {
        errorDetail = pErrorDetail;
    }

    public void setInappPurchaseId(String pInappPurchaseId) {
        inappPurchaseId = pInappPurchaseId;
    }

    public void setRequestSuccessful(boolean pRequestSuccessful) {
        requestSuccessful = pRequestSuccessful;
    }

    public void setErrorMessage(String pErrorMessage) {
        errorMessage = pErrorMessage;
    }
}
