/*
 * Holds the running payment's status, flags, error details and handshake status as plain fields
 * that callers read and set. Every field starts false or null. This class has no setter for
 * inapppurchaseid or retry, so nothing done through it moves those two from null and false.
 */
package com.mironix.android.rt.impl.model;

import com.mironix.android.rt.impl.ws.model.PaymentStatus;

/**
 * The status of the running payment, as the status web service last answered it (see StatusRes).
 */
public class PaymentStatusBO {

    private String inapppurchaseid;
    /**
     * Null until setStatus runs, so callers must check it before switching on it.
     */
    private PaymentStatus status;
    private boolean retry;
    private boolean success;
    private boolean psmsbillingtan;
    private boolean paymentcompleted;
    private boolean optincompleted;
    /**
     * Null until setErrordetails runs. MironixSession sets a zero-valued instance when it is
     * built, so a status reached through a session has one from the start.
     */
    private ErrorDetails errordetails;
    private HandshakeStatusBO handshakestatusBO;
    /**
     * Kept apart from success and paymentcompleted. No method here derives one flag from another,
     * so each one must be set on its own.
     */
    private boolean paymentStatusConfirmed;

    public String getInapppurchaseid() {
        return inapppurchaseid;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public void setStatus(PaymentStatus pStatus) {
        status = pStatus;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean pSuccess) {
        success = pSuccess;
    }

    public boolean isPsmsbillingtan() {
        return psmsbillingtan;
    }

    public void setPsmsbillingtan(boolean pPsmsbillingtan) {
        psmsbillingtan = pPsmsbillingtan;
    }

    public boolean isPaymentcompleted() {
        return paymentcompleted;
    }

    public void setPaymentcompleted(boolean pPaymentcompleted) {
        paymentcompleted = pPaymentcompleted;
    }

    public boolean isOptincompleted() {
        return optincompleted;
    }

    public void setOptincompleted(boolean pOptincompleted) {
        optincompleted = pOptincompleted;
    }

    public ErrorDetails getErrordetails() {
        return errordetails;
    }

    public void setErrordetails(ErrorDetails pErrordetails) {
        errordetails = pErrordetails;
    }

    public HandshakeStatusBO getHandshakestatusBO() {
        return handshakestatusBO;
    }

    public void setHandshakestatusBO(HandshakeStatusBO pHandshakestatusBO) {
        handshakestatusBO = pHandshakestatusBO;
    }

    public boolean isPaymentStatusConfirmed() {
        return paymentStatusConfirmed;
    }

    public void setPaymentStatusConfirmed(boolean pPaymentStatusConfirmed) {
        paymentStatusConfirmed = pPaymentStatusConfirmed;
    }
}
