/*
 * Sends a payment's order and handshake SMS through the platform SMS service. Each accepted
 * message is recorded in the session's sent list, and a failed send is marked in the session.
 * FlowLogic.update runs after either outcome, so the flow logic decides what follows.
 */
package com.mironix.android.rt.impl.broadcast;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.MironixService;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.logic.FlowLogic;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.util.IdGenerator;

/**
 * Sends the order and handshake SMS of a payment through the phone's SMS service, keeps each
 * sent SMS in the session, and hands the flow on.
 */
public class SmsManager {

    private SmsManager() {
    }

    /**
     * @return the tariff's keyword followed by the purchase id
     */
    public static <T extends MironixActivity> String generatePaymentSmsText(T pActivity, MironixSession pSession) {
        // For example, keyword BUY and purchase id AB12 give the text BUY AB12.
        return pSession.getUsedTariffDetailBO().getKeyword() + " " + IdGenerator.generatePurchaseID(pActivity, pSession);
    }

    public static <T extends MironixActivity> void sendPaymentSms(String pShortCode, String pText, MironixSession pSession,
            T pActivity, MironixService pService) {
        if (!send(pShortCode, pText, pSession)) {
            // A failure only sets the session flag; the flow goes on either way and reads the flag
            // on its next update.
            pSession.getSessionSms().setSendingOrderSmsFailed(true);
        }
        FlowLogic.update(pActivity, pSession, pService);
    }

    public static <T extends MironixActivity> void sendHandshakeSms(String pShortCode, String pText, MironixSession pSession,
            T pActivity, MironixService pService) {
        if (!send(pShortCode, pText, pSession)) {
            pSession.getSessionSms().setSendingHandshakeSmsFailed(true);
        }
        FlowLogic.update(pActivity, pSession, pService);
    }

    private static boolean send(String pShortCode, String pText, MironixSession pSession) {
        try {
            // Fully qualified because this class shares the name; with no sent or delivery intents
            // given, only a thrown exception counts as failure.
            android.telephony.SmsManager.getDefault().sendTextMessage(pShortCode, null, pText, null, null);
            // Recorded only after the send call returned, stamped with the current time.
            pSession.getSessionSms().getSendSms().add(new SmsItem(pShortCode, pText, System.currentTimeMillis()));
            LogUtil.logD(SmsManager.class, "Sent SMS to " + pShortCode + ": " + pText);
            return true;
        } catch (Exception e) {
            LogUtil.logD(SmsManager.class, "Sending SMS to " + pShortCode + " failed", e);
            return false;
        }
    }
}
