/*
 * Carries the outcome of a payment as a mutable set of values: callers fill it through the
 * setters, and consumers read it through IMironixResult. Nothing is validated, so any field left
 * unset keeps its Java default.
 */
package com.mironix.android.api.impl;

import com.mironix.android.api.IMironixResult;
import com.mironix.android.rt.impl.broadcast.PSMSType;

/**
 * Class containing the result of a payment(for example if it was confirmed or not).
 * (@see IMironixResult)
 */
public class MironixResult implements IMironixResult {

    /**
     * Null until setStatus is called.
     */
    private MironixStatus status;

    /**
     * 0 until set; the error code is a long, while errorDetail is an int.
     */
    private long errorCode;

    private int errorDetail;

    private String errorMessage;

    private String currency;

    /**
     * Boxed Double, so a missing amount stays null rather than 0.0.
     */
    private Double amount;

    private String country;

    private String msisdn;

    private String inappPurchaseId;

    private String myId;

    /**
     * False until setConfirmed(true) is called.
     */
    private boolean confirmed;

    /**
     * Null if setBilling is never called.
     */
    private PSMSType billing;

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
    public String getCurrency() {
        return currency;
    }

    @Override
    public Double getAmount() {
        return amount;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String getInappPurchaseId() {
        return inappPurchaseId;
    }

    @Override
    public String getMyId() {
        return myId;
    }

    @Override
    public boolean isConfirmed() {
        return confirmed;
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

    public void setErrorMessage(String pErrorMessage) {
        errorMessage = pErrorMessage;
    }

    public void setCurrency(String pCurrency) {
        currency = pCurrency;
    }

    /**
     * Accepts null, and getAmount then returns null unchanged.
     */
    public void setAmount(Double pAmount) {
        amount = pAmount;
    }

    public void setCountry(String pCountry) {
        country = pCountry;
    }

    public void setMsisdn(String pMsisdn) {
        msisdn = pMsisdn;
    }

    public void setInappPurchaseId(String pInappPurchaseId) {
        inappPurchaseId = pInappPurchaseId;
    }

    public void setMyId(String pMyId) {
        myId = pMyId;
    }

    public void setConfirmed(boolean pConfirmed) {
        confirmed = pConfirmed;
    }

    @Override
    public PSMSType getBilling() {
        return billing;
    }

    public void setBilling(PSMSType pBilling) {
        billing = pBilling;
    }

    @Override
    public String toString() {
        // Starts with the simple class name and then appends each field as ", name=value". String
        // values, confirmed and billing are wrapped in single quotes, and unset objects print as
        // null. A result with only status SUCCESS set begins "MironixResult, status=SUCCESS,
        // errorCode=0, errorDetail=0".
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(", status=").append(status);
        sb.append(", errorCode=").append(errorCode);
        sb.append(", errorDetail=").append(errorDetail);
        sb.append(", errorMessage='").append(errorMessage).append('\'');
        sb.append(", currency='").append(currency).append('\'');
        sb.append(", amount=").append(amount);
        sb.append(", country='").append(country).append('\'');
        sb.append(", msisdn='").append(msisdn).append('\'');
        sb.append(", inappPurchaseId='").append(inappPurchaseId).append('\'');
        sb.append(", myId='").append(myId).append('\'');
        sb.append(", confirmed='").append(confirmed).append('\'');
        sb.append(", billing='").append(billing).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
