package com.mironix.android.rt.impl.model;

import com.mironix.android.rt.impl.broadcast.SmsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Tracks SMS state for one session. Both sets are kept by reference, so changes made elsewhere
 * show here.
 */
public class SessionSms {

    private boolean handshakeSmsSend;

    private boolean sendingHandshakeSmsFailed;

    private boolean sendingOrderSmsFailed;

    private boolean deliveringHandshakeSmsFailed;

    private boolean deliveringOrderSmsFailed;

    private Set<SmsItem> sendSms;

    private Set<SmsItem> receivedSms;

    private List<String> submittedBillingTans;

    public SessionSms(boolean pHandshakeSmsSend, boolean pHandshakeSmsReceived, Set<SmsItem> pSendSms, Set<SmsItem> pReceivedSms) {
        handshakeSmsSend = pHandshakeSmsSend;
        sendSms = pSendSms;
        receivedSms = pReceivedSms;
        // Starts empty, so submittedBillingTan and wasBillingTanSubmitted work right after
        // construction.
        submittedBillingTans = new ArrayList<>();
    }

    public Set<SmsItem> getSendSms() {
        return sendSms;
    }

    public void setSendSms(Set<SmsItem> pSendSms) {
        this.sendSms = pSendSms;
    }

    public Set<SmsItem> getReceivedSms() {
        return receivedSms;
    }

    public void setReceivedSms(Set<SmsItem> pReceivedSms) {
        this.receivedSms = pReceivedSms;
    }

    public boolean isHandshakeSmsSend() {
        return handshakeSmsSend;
    }

    public void setHandshakeSmsSend(boolean pHandshakeSmsSend) {
        this.handshakeSmsSend = pHandshakeSmsSend;
    }

    public void setSendingHandshakeSmsFailed(boolean pSendingHandshakeSmsFailed) {
        sendingHandshakeSmsFailed = pSendingHandshakeSmsFailed;
    }

    public boolean isSendingHandshakeSmsFailed() {
        return sendingHandshakeSmsFailed;
    }

    public void setSendingOrderSmsFailed(boolean pSendingOrderSmsFailed) {
        sendingOrderSmsFailed = pSendingOrderSmsFailed;
    }

    public boolean isSendingOrderSmsFailed() {
        return sendingOrderSmsFailed;
    }

    public List<String> getSubmittedBillingTans() {
        return submittedBillingTans;
    }

    /**
     * Appends without a check, so the same value can appear more than once.
     */
    public void submittedBillingTan(final String pBillingTan) {
        submittedBillingTans.add(pBillingTan);
    }

    /**
     * Linear scan that stops at the first match. A null argument never matches, and a null stored
     * entry throws NullPointerException because equals is called on it.
     */
    public boolean wasBillingTanSubmitted(final String pBillingTan) {
        boolean result = false;
        for (final String submittedBillingTan : submittedBillingTans) {
            if (submittedBillingTan.equals(pBillingTan)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
