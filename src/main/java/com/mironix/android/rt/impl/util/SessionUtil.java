package com.mironix.android.rt.impl.util;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.PaymentMode;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.PSMSType;
import com.mironix.android.rt.impl.broadcast.SmsItem;
import com.mironix.android.rt.impl.broadcast.SmsReceiver;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.ws.ConfirmSmsReceivedController;

import java.util.Collection;
import java.util.Set;

/**
 * Provides basic util method referring a MironixSession.
 * 
 */
public class SessionUtil {

    /**
     * Not instantiable; all members are static.
     */
    private SessionUtil() {
        // private ctor for utility classes
    }

    /**
     * Returns the amount of SMS send to a specific number.
     * 
     * @param pSession
     *            session object
     * @param pMsisdn
     *            number sms send to
     * @return amount of SMS send to number
     */
    public static int amountSmsSendToMsisdn(final MironixSession pSession,
            final String pMsisdn) {

        // Counts sent SMS whose address equals pMsisdn exactly, with no number normalisation. A
        // null pMsisdn matches nothing, so the result is 0.
        int rtn = 0;

        Collection<SmsItem> messages = pSession.getSessionSms().getSendSms();
        if (!messages.isEmpty()) {
            for (SmsItem sms : messages) {
                if (sms.getAddress().equals(pMsisdn)) {
                    rtn++;
                }
            }
        }
        return rtn;
    }

    /**
     * Returns the amount of SMS received from a specific number.
     * 
     * @param pSession
     *            session object
     * @param pMsisdn
     *            address number of sender
     * @return amount of received sms
     */
    public static int amountSmsReceivedFromMsisdn(final MironixSession pSession,
            final String pMsisdn) {
        // Same exact-match rule as amountSmsSendToMsisdn, applied to the session's received SMS.
        int rtn = 0;

        Collection<SmsItem> messages = pSession.getSessionSms()
                .getReceivedSms();
        if (!messages.isEmpty()) {
            for (SmsItem sms : messages) {
                if (sms.getAddress().equals(pMsisdn)) {
                    rtn++;
                }
            }
        }
        return rtn;
    }

    /**
     * Returns if a handshake sms was received or not.
     * 
     * @param pSession
     *            session object
     * @return true if handshake sms received else false
     */
    public static boolean isHandshakeSmsReceived(final MironixSession pSession) {
        boolean rtn = false;

        // Reads the receiver's global message list, not the session's received set, so a matching
        // SMS from before this session also counts. The loop does not stop at the first match.
        Collection<SmsItem> messages = SmsReceiver.getMessages();
        for (SmsItem sms : messages) {
            if (sms.getAddress().equals(
                    pSession.getUsedTariffDetailBO().getHandshake()
                    .getShortcode())) {
                rtn = true;
            }
        }
        return rtn;
    }

    /**
     * Returns if sending a handshake sms is neccessary.
     * 
     * @param pSession
     *            session object
     * @return true if handshake is neccessary
     */
    public static boolean isHandshakeNeccessary(final MironixSession pSession) {
        // All conditions must hold: a handshake is configured, the payment has not timed out, and
        // keyword, shortcode and regexp are each not the empty string. A null field is not equal
        // to "", so it does not block the handshake.
        boolean result = false;
        if ((pSession.getUsedTariffDetailBO().getHandshake() != null)
                && !pSession.isPaymentTimedOut()
                && !"".equals(pSession.getUsedTariffDetailBO().getHandshake()
                .getKeyword())
                && !"".equals(pSession.getUsedTariffDetailBO().getHandshake()
                .getShortcode())
                && !"".equals(pSession.getUsedTariffDetailBO().getHandshake()
                .getMessageRegexp())) {
            result = true;
        }
        return result;
    }

    /**
     * Returns if a payment got successfully confirmed by the completed received
     * confirmation SMS.
     * 
     * @param pSession
     *            session object
     * @return true if amount of received confirmation SMS equals the required
     *         amount
     */
    public static boolean completeAmountOfConfirmSmsReceived(
            final MironixSession pSession) {
        // Counts every SMS from the tariff shortcode. When a handshake was needed and sent, one of
        // those messages is not counted toward billing. Example: 2 billing SMS required, 3
        // received, handshake sent, so 3 - 1 = 2 and the result is true. Equality is exact, so
        // more messages than required also gives false.
        int amountSmsReceived = amountSmsReceivedFromMsisdn(
                pSession, pSession.getUsedTariffDetailBO()
                .getShortcode());
        if (isHandshakeNeccessary(pSession)
                && pSession.getSessionSms().isHandshakeSmsSend()) {
            amountSmsReceived--;
        }

        return pSession.getUsedTariffDetailBO().getNofbillingsms() == amountSmsReceived;
    }

    /**
     * used with multibilling, iterates over all received SMS and verifies if
     * they all have a correct {@link SmsItem} billingTan according to the
     * PurchaseId
     * 
     * @param pContext
     *            needed for generation of the purchase ID
     * @param pSession
     *            current payment session
     * @return true if there are enough correct confirmation SMS
     */
    public static <T extends MironixActivity> boolean multibillingAllConfirmSmsReceived(
            final T pContext, final MironixSession pSession) {
        // Every SMS that matches the purchase ID counts. A confirmation is sent only for MT
        // tariffs in ONLINE_ONLY or BOTH mode, and only for a TAN not yet submitted. The purchase
        // ID is regenerated for each message. The result needs an exact match with
        // getNofbillingsms(), so surplus matches give false.
        int correctSmsReceived = 0;
        Set<SmsItem> receivedSms = pSession.getSessionSms().getReceivedSms();
        for (SmsItem smsItem : receivedSms) {
            if (SmsReceiver.smsMatchesPurchaseId(smsItem,
                    IdGenerator.generatePurchaseID(pContext, pSession))) {
                // The "ID:" prefix must stay identical to the one in confirmationSmsReceived,
                // because both methods share the submitted-TAN set.
                String billingTan = "ID:"
                        + SmsReceiver.getBillingTanFromSmsItem(smsItem);
                if (pSession.getUsedTariffDetailBO().getPsmstype() == PSMSType.MT
                        && !pSession.getSessionSms().wasBillingTanSubmitted(
                                billingTan)
                        && (pSession.getStartParams().getPaymentMode() == PaymentMode.ONLINE_ONLY || pSession
                                .getStartParams().getPaymentMode() == PaymentMode.BOTH)) {
                    // The TAN is marked before the request is sent. A request that fails, or is
                    // skipped for lack of network, is not repeated on later calls.
                    pSession.getSessionSms().submittedBillingTan(billingTan);
                    ConfirmSmsReceivedController.getInstance(
                            pSession.getSecret()).confirmSmsReceived(pContext,
                            pSession, billingTan);
                }
                correctSmsReceived++;
            }
        }
        return correctSmsReceived == pSession.getUsedTariffDetailBO().getNofbillingsms();
    }

    /**
     * confirms if a new Sms was received after a payment was initiated
     * 
     * @param pContext
     *            needed for PurchaseId generation
     * @param pSession
     *            current session object
     * @return true if a new confirmation SMS was received
     */
    public static <T extends MironixActivity> boolean confirmationSmsReceived(
            final T pContext, final MironixSession pSession) {

        // Debug dump of the session's SMS state; it does not affect the result.
        LogUtil.logD(SessionUtil.class, "Check available messages:");
        LogUtil.logD(SessionUtil.class, "Received messages:");
        for (SmsItem received : pSession.getSessionSms().getReceivedSms()) {
            LogUtil.logD(SessionUtil.class, received.toString());
        }
        LogUtil.logD(SessionUtil.class, "Send messages:");
        for (SmsItem send : pSession.getSessionSms().getSendSms()) {
            LogUtil.logD(SessionUtil.class, send.toString());
        }
        LogUtil.logD(SessionUtil.class, "Submitted BillingTans:");
        for (String billingTan : pSession.getSessionSms()
                .getSubmittedBillingTans()) {
            LogUtil.logD(SessionUtil.class, billingTan);
        }

        boolean rtn = false;

        LogUtil.logD(SessionUtil.class, "Amount SMS received during payment: "
                + pSession.getSessionSms().getReceivedSms().size());

        // Returns true if at least one received SMS matches the purchase ID; matches are not
        // counted. It has the same confirmation side effect as multibillingAllConfirmSmsReceived.
        for (SmsItem smsItem : pSession.getSessionSms().getReceivedSms()) {
            LogUtil.logD(SessionUtil.class, "Trying to match SMS: " + smsItem);
            LogUtil.logD(
                    SessionUtil.class,
                    "Trying to match content against:"
                            + IdGenerator.generatePurchaseID(pContext, pSession)
                            + "; Matched = "
                            + SmsReceiver.smsMatchesPurchaseId(
                                    smsItem,
                                    IdGenerator
                                    .generatePurchaseID(pContext, pSession)));
            if (SmsReceiver.smsMatchesPurchaseId(smsItem,
                    IdGenerator.generatePurchaseID(pContext, pSession))) {
                LogUtil.logD(SessionUtil.class, "FOUND MATCHING MESSAGE");
                String billingTan = "ID:"
                        + SmsReceiver.getBillingTanFromSmsItem(smsItem);
                LogUtil.logD(SessionUtil.class, "ID in SMS: '" + billingTan
                        + "'");
                if (pSession.getUsedTariffDetailBO().getPsmstype() == PSMSType.MT
                        && !pSession.getSessionSms().wasBillingTanSubmitted(
                                billingTan)
                                && (pSession.getStartParams().getPaymentMode() == PaymentMode.ONLINE_ONLY || pSession
                                        .getStartParams().getPaymentMode() == PaymentMode.BOTH)) {

                    LogUtil.logD(SessionUtil.class, "PSMSTYPE = MT:"
                            + (pSession.getUsedTariffDetailBO().getPsmstype() == PSMSType.MT));
                    LogUtil.logD(
                            SessionUtil.class,
                            "BillingTan was submitted = "
                                    + pSession.getSessionSms()
                                    .wasBillingTanSubmitted(billingTan));
                    LogUtil.logD(
                            SessionUtil.class,
                            "Allowed to use internet connection by settings:"
                                    + (pSession.getStartParams()
                                            .getPaymentMode() == PaymentMode.ONLINE_ONLY || pSession
                                            .getStartParams().getPaymentMode() == PaymentMode.BOTH));
                    // The network state is only logged here; confirmSmsReceived checks it again
                    // and sends nothing when offline.
                    LogUtil.logD(
                            SessionUtil.class,
                            "Networkconnection active: "
                                    + AndroidSDKUtil
                                            .networkConnectionActive(pContext));
                    pSession.getSessionSms().submittedBillingTan(billingTan);
                    ConfirmSmsReceivedController.getInstance(
                            pSession.getSecret()).confirmSmsReceived(pContext,
                            pSession, billingTan);
                }
                rtn = true;
            }
        }

        if (rtn) {
            LogUtil.logD(SessionUtil.class, "Correct Message found");
        } else {
            LogUtil.logD(SessionUtil.class, "Sms not yet found");
        }

        return rtn;
    }

    /**
     * Counts the received SMS that match the purchase ID of the session.
     * 
     * @param pContext
     *            necessary to generate the matching ID
     * @param pSession
     *            necessary for the SMS
     * @return number of SMS with matching IDs
     */
    public static <T extends MironixActivity> int receivedSmsMatchingWithMatchingID(
            final T pContext, final MironixSession pSession) {

        // Pure count with no confirmation side effect, unlike the two methods above.
        int smsWithMatchingIDCount = 0;

        Set<SmsItem> receivedSms = pSession.getSessionSms().getReceivedSms();
        for (SmsItem smsItem : receivedSms) {
            if (SmsReceiver.smsMatchesPurchaseId(smsItem,
                    IdGenerator.generatePurchaseID(pContext, pSession))) {
                smsWithMatchingIDCount++;
            }
        }
        return smsWithMatchingIDCount;
    }
}
