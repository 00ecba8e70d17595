/*
 * Holds the state of one payment. Identity values are fixed by the constructor, and the SMS record
 * and payment status objects are created once per session and changed in place through their
 * getters. The remaining fields stay null, false or 0 until their setters run. No method ties one
 * field to another, so keeping them consistent is up to the callers.
 */
package com.mironix.android.rt.impl.model;

import com.mironix.android.api.IMironixPurchase;
import com.mironix.android.rt.impl.broadcast.SmsItem;
import com.mironix.android.rt.impl.ws.model.StatusRes;

import java.util.HashSet;

/**
 * The state of one payment, from its start parameters to the last status the server gave.
 */
public class MironixSession {

    /**
     * None of these has a setter, so changing any of them requires a new session object.
     */
    private final String secret;
    private final StartParams startParams;
    private final IMironixPurchase purchase;
    private final MironixLocale locale;
    private final String mcc;
    private final String mnc;
    private final String msisdn;
    private final long paymentTimestamp;
    /**
     * Final and without a setter, so callers change it in place through getSessionSms. Every
     * holder of this session sees the same object, because the getter returns the field itself.
     */
    private final SessionSms sessionSms = new SessionSms(false, false, new HashSet<SmsItem>(), new HashSet<SmsItem>());
    /**
     * Likewise one status object per session, updated in place. The constructor gives it error
     * details before any server answer arrives.
     */
    private final PaymentStatusBO paymentStatusBO = new PaymentStatusBO();

    /**
     * Start null (the BO objects), false (the flags) or 0 (projectId) until their setters run, so
     * readers must handle those defaults.
     */
    private ProjectBO projectBO;
    /**
     * Set on its own and not derived from projectBO; nothing here keeps the two in step.
     */
    private long projectId;
    private ButtonBO buttonBO;
    private CountryBO countryBO;
    private TariffDetailBO usedTariffDetailBO;
    /**
     * Independent flags: nothing here stops paymentDoubleConfirmedByUser from being true while
     * paymentConfirmedByUser is false, so callers must set them in the intended order.
     */
    private boolean showingInfoDialog;
    private boolean paymentConfirmedByUser;
    private boolean paymentDoubleConfirmedByUser;
    private boolean paymentTimedOut;
    private boolean paymentStatusUpdated;
    private StatusRes lastStatusUpdate;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public MironixSession(String pSecret, StartParams pStartParams, IMironixPurchase pPurchase, MironixLocale pLocale,
            String pMcc, String pMnc, String pMsisdn, long pPaymentTimestamp) {
        secret = pSecret;
        startParams = pStartParams;
        purchase = pPurchase;
        locale = pLocale;
        mcc = pMcc;
        mnc = pMnc;
        msisdn = pMsisdn;
        paymentTimestamp = pPaymentTimestamp;
        // Gives the status a zero-valued ErrorDetails, so getErrordetails on this session's status
        // is never null before the first server status. Without this line PaymentStatusBO would
        // return null there.
        paymentStatusBO.setErrordetails(new ErrorDetails(0L, 0L, ""));
    }

    public String getSecret() {
        return secret;
    }

    public StartParams getStartParams() {
        return startParams;
    }

    public IMironixPurchase getPurchase() {
        return purchase;
    }

    public MironixLocale getLocale() {
        return locale;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public long getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public SessionSms getSessionSms() {
        return sessionSms;
    }

    public PaymentStatusBO getPaymentStatusBO() {
        return paymentStatusBO;
    }

    public ProjectBO getProjectBO() {
        return projectBO;
    }

    public void setProjectBO(ProjectBO pProjectBO) {
        projectBO = pProjectBO;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long pProjectId) {
        projectId = pProjectId;
    }

    public ButtonBO getButtonBO() {
        return buttonBO;
    }

    public void setButtonBO(ButtonBO pButtonBO) {
        buttonBO = pButtonBO;
    }

    public CountryBO getCountryBO() {
        return countryBO;
    }

    public void setCountryBO(CountryBO pCountryBO) {
        countryBO = pCountryBO;
    }

    public TariffDetailBO getUsedTariffDetailBO() {
        return usedTariffDetailBO;
    }

    public void setUsedTariffDetailBO(TariffDetailBO pUsedTariffDetailBO) {
        usedTariffDetailBO = pUsedTariffDetailBO;
    }

    public boolean isShowingInfoDialog() {
        return showingInfoDialog;
    }

    public void setShowingInfoDialog(boolean pShowingInfoDialog) {
        showingInfoDialog = pShowingInfoDialog;
    }

    public boolean isPaymentConfirmedByUser() {
        return paymentConfirmedByUser;
    }

    public void setPaymentConfirmedByUser(boolean pPaymentConfirmedByUser) {
        paymentConfirmedByUser = pPaymentConfirmedByUser;
    }

    public boolean isPaymentDoubleConfirmedByUser() {
        return paymentDoubleConfirmedByUser;
    }

    public void setPaymentDoubleConfirmedByUser(boolean pPaymentDoubleConfirmedByUser) {
        paymentDoubleConfirmedByUser = pPaymentDoubleConfirmedByUser;
    }

    public boolean isPaymentTimedOut() {
        return paymentTimedOut;
    }

    public void setPaymentTimedOut(boolean pPaymentTimedOut) {
        paymentTimedOut = pPaymentTimedOut;
    }

    public boolean isPaymentStatusUpdated() {
        return paymentStatusUpdated;
    }

    public void setPaymentStatusUpdated(boolean pPaymentStatusUpdated) {
        paymentStatusUpdated = pPaymentStatusUpdated;
    }

    public void setLastStatusUpdate(StatusRes pLastStatusUpdate) {
        lastStatusUpdate = pLastStatusUpdate;
    }
}
