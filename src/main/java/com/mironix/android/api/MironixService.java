/*
 * Drives a payment for the activity bound through LocalBinder. startPayment clears an earlier
 * payment's state, validates the purchase and builds the MironixSession. Unless it is a sandbox
 * purchase, it then loads the project configuration and starts InitPaymentAsyncTask, which answers
 * through initExecuted. From there FlowLogic.update picks each step, and the user's confirmations
 * re-enter it. Results reach the activity through deliver, except a purchase refused by
 * validation. initService must run first, since every step uses the activity.
 */
package com.mironix.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.mironix.android.api.impl.MironixPurchase;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.ClientErrorCodes;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.logic.FlowLogic;
import com.mironix.android.rt.impl.logic.MironixResultFactory;
import com.mironix.android.rt.impl.model.MironixLocale;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.StartParams;
import com.mironix.android.rt.impl.service.AbstractMironixService;
import com.mironix.android.rt.impl.tasks.IOnInitPaymentExecuted;
import com.mironix.android.rt.impl.tasks.InitPaymentAsyncTask;
import com.mironix.android.rt.impl.tasks.MironixInprogressAsyncTask;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.IdGenerator;
import com.mironix.android.rt.impl.ws.AbstractController;
import com.mironix.android.rt.impl.ws.MessageResourceController;
import com.mironix.android.rt.impl.ws.ProjectConfigController;
import com.mironix.android.rt.impl.ws.SubmitBuyerInfoController;

import java.util.Locale;

/**
 * The service a {@link MironixActivity} binds to: it runs one payment at a time, from the start
 * parameters through the dialogs, the SMS and the status requests to the result.
 */
public class MironixService extends AbstractMironixService<MironixActivity> implements IOnInitPaymentExecuted {

    /**
     * Handed out by onBind so a client in the same process reaches this service object itself and
     * calls its methods directly.
     */
    public class LocalBinder extends Binder {
        public MironixService getService() {
            return MironixService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    /** The error code of a payment its setup refused (no SMS was sent), or 0. */
    private long setupErrorCode;

    @Override
    public IBinder onBind(Intent pIntent) {
        return binder;
    }

    public void initService(MironixActivity pActivity) {
        activity = pActivity;
    }

    public MironixSession getSession() {
        return session;
    }

    public void startPayment(IMironixPurchase pPurchase) {
        // Ids, flow counter, pending web-service tasks, session and setup error are reset first,
        // so nothing from an earlier payment carries into this one.
        IdGenerator.resetIds();
        FlowLogic.resetCounter();
        AbstractController.clearAllTasks();
        session = null;
        setupErrorCode = 0;
        StartParams startParams;
        try {
            startParams = validateAndSetStartParamsFromPurchase(pPurchase);
        } catch (InvalidConfigurationException e) {
            LogUtil.logD(this, "Payment refused: ", e);
            // Reported straight to the activity rather than through deliver, since no session
            // exists yet; the result carries EC_APP_INVALID_PARAMETERS.
            activity.paymentResult(MironixResultFactory.createMironixResultForAppError(activity, null, ClientErrorCodes.EC_APP_INVALID_PARAMETERS));
            return;
        }
        String country = startParams.getCountry();
        // An empty or missing country falls back to the SIM's ISO country code; a null language
        // falls back to the device locale's language.
        if (country == null || country.isEmpty()) {
            country = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        }
        String language = startParams.getLanguage() != null ? startParams.getLanguage() : Locale.getDefault().getLanguage();
        session = new MironixSession(startParams.getAppsecret(), startParams, pPurchase, new MironixLocale(country, language),
                AndroidSDKUtil.getSimMcc(activity), AndroidSDKUtil.getSimMnc(activity), AndroidSDKUtil.getMsisdn(activity),
                System.currentTimeMillis());
        // A sandbox purchase stops here, before any network call or dialog, and returnResult
        // delivers its sandbox result.
        if (isSandbox(pPurchase)) {
            LogUtil.logD(this, "Sandbox purchase: no SMS and no server, the result is the one asked for.");
            returnResult();
            return;
        }
        String secret = session.getSecret();
        Long timeout = startParams.getHttpRequestTimeoutMsec();
        try {
            // The project must be stored in the session before the text keys load, because they
            // are fetched by its id; any exception in these calls ends the payment as an internal
            // error.
            ProjectConfigController.getInstance(secret).updateProjectConfig(activity, timeout);
            session.setProjectBO(ProjectConfigController.getInstance(secret).getProjectBO(activity));
            MessageResourceController.getInstance(session.getProjectBO().getId(), secret).updateTextkeyList(activity, timeout, secret);
        } catch (Exception e) {
            LogUtil.logD(this, "Loading the project configuration failed: ", e);
            returnInternalError();
            return;
        }
        startLoadingDialog();
        // The task calls initExecuted on this service when it finishes.
        new InitPaymentAsyncTask(activity, this, pPurchase, session).execute();
    }

    @Override
    public void initExecuted(boolean pSuccess, long pErrorCode) {
        if (pSuccess) {
            FlowLogic.update(activity, session, this);
            return;
        }
        closeLoadingDialog();
        // Kept so returnResult later reports it; an unsupported operator gets its own dialog, any
        // other code the generic failure dialog.
        setupErrorCode = session.getPaymentStatusBO().getErrordetails().getErrorcode();
        if (setupErrorCode == ClientErrorCodes.EC_UNSUPPORTED_OPERATOR) {
            showOperatorNotSupportedDialog();
        } else {
            showFailedDialog();
        }
    }

    public void paymentConfirmed() {
        // The flag is set before the buyer info is sent and the flow updated, so the next
        // FlowLogic.update sees the confirmation.
        session.setPaymentConfirmedByUser(true);
        SubmitBuyerInfoController.getInstance(session.getSecret()).submitBuyerInfo(activity, session);
        new MironixInprogressAsyncTask<MironixActivity>(activity, session).execute();
        FlowLogic.update(activity, session, this);
    }

    public void paymentDoubleConfirmed() {
        session.setPaymentDoubleConfirmedByUser(true);
        FlowLogic.update(activity, session, this);
    }

    public void userCanceled() {
        // The SMS dialog is closed first; deliver then unloads the rest before reporting
        // EC_USER_CANCELED.
        closeSendSmsDialog();
        returnUserCanceled();
    }

    public void returnUserCanceled() {
        deliver(MironixResultFactory.createMironixResultForAppError(activity, session, ClientErrorCodes.EC_USER_CANCELED));
    }

    public void returnInternalError() {
        deliver(MironixResultFactory.createMironixResultForAppError(activity, session, ClientErrorCodes.EC_APP_INTERNAL_ERROR));
    }

    @Override
    public void returnResult() {
        // Fixed order: a sandbox purchase wins, then a setup error from initExecuted, e.g.
        // EC_UNSUPPORTED_OPERATOR as an app-error result, then the result built from the session.
        if (session != null && isSandbox(session.getPurchase())) {
            deliver(MironixResultFactory.createSandboxResult(activity, session));
        } else if (setupErrorCode != 0) {
            deliver(MironixResultFactory.createMironixResultForAppError(activity, session, setupErrorCode));
        } else {
            deliver(MironixResultFactory.createMironixResult(activity, session));
        }
    }

    private static boolean isSandbox(IMironixPurchase pPurchase) {
        // Only a MironixPurchase carrying a sandbox result counts; any other IMironixPurchase
        // implementation is never a sandbox.
        return pPurchase instanceof MironixPurchase && ((MironixPurchase) pPurchase).getSandboxResult() != null;
    }

    private void deliver(IMironixResult pResult) {
        LogUtil.logD(this, "Payment result: " + pResult);
        // Dialogs are unloaded before the activity gets the result, so none stays open after the
        // payment ends.
        unloadAllDialogs();
        activity.paymentResult(pResult);
    }
}
