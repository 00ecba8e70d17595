/*
 * Drives a payment as a polling state machine: update picks the single or multi-billing path and
 * walks an ordered chain of session checks, each of which shows or closes dialogs through the
 * service, sends an SMS, or schedules another tick. A tick runs 500 ms later on a Handler, counts
 * itself in the static retryCount, copies newly received SMS into the session and calls update
 * again, so the loop runs until some branch stops rescheduling. SmsReceiver's skip condition is
 * switched between the handshake and payment shortcodes as the flow advances. Any exception during
 * update closes every dialog and returns an internal error.
 */
package com.mironix.android.rt.impl.logic;

import android.os.Handler;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.MironixService;
import com.mironix.android.api.PaymentMode;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.PSMSType;
import com.mironix.android.rt.impl.broadcast.SmsItem;
import com.mironix.android.rt.impl.broadcast.SmsManager;
import com.mironix.android.rt.impl.broadcast.SmsReceiver;
import com.mironix.android.rt.impl.broadcast.skipconditions.MsisdnSkipCondition;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.util.SessionUtil;
import com.mironix.android.rt.impl.ws.GetStatusController;
import com.mironix.android.rt.impl.ws.model.PaymentStatus;

import java.util.HashSet;
import java.util.Set;

/**
 * This class contains the business logic to determine what has to be done in
 * the next iteration of the logic. The {@link MironixActivity} and the
 * {@link MironixSession} passed to it influence the control flow.
 */ 
public class FlowLogic {

    /**
     * Counts 500 ms polling ticks since the last resetCounter; being static, it is shared by all
     * sessions and is compared against the user timeout in waitForStatusChange.
     */
    private static int retryCount = 0; 
    
    /**
     * Private constructor since this is utility class. Not instantiable. 
     */ 
    private FlowLogic() {
        
    }
    
    /**
     * Update the control flow based on the {@link MironixActivity} and the {@link MironixSession} instance. 
     * @param pMironixActivity the {@link MironixActivity} instance
     * @param pSession the {@link MironixSession} instance
     * @param pService the service instance
     * @param <T> the type param, extending {@link MironixActivity}
     */ 
    public static <T extends MironixActivity> void update(T pMironixActivity, MironixSession pSession, MironixService pService) {
        // Entry point for both the first call and every polling tick; exceptions from either path,
        // including the MO multi-billing UnsupportedOperationException, end the payment here.
        try {
            // Exactly one billing SMS selects the single path; any other count, including 0, goes
            // to multi-billing.
            if(isSinglePayment(pSession)) {
                doSinglePaymentLogic(pMironixActivity, pSession, pService);
            } else {
                doMultiBillingLogic(pMironixActivity, pSession, pService);
            }
        } catch (Exception e) {
            exitAfterException(pService, e);
        }
    }
    
    /**
     * Branch order matters: a completed payment is reported before anything else, user
     * confirmation and double confirmation come before any SMS is sent, and a received
     * confirmation is checked before the timeout, so an SMS arriving on the last tick still
     * counts.
     */
    private static <T extends MironixActivity> void doSinglePaymentLogic(T pMironixActivity, MironixSession pSession,  MironixService pService) {
        
        if(pSession.getPaymentStatusBO().isPaymentcompleted()) {
            pService.closeProcessingDialog();
            pService.showSuccessDialog();
        } else if(pSession.isShowingInfoDialog()) {
            pService.closeSendSmsDialog();
            pService.startInfoDialog();
        } else if(!pSession.isPaymentConfirmedByUser()) {
            pService.closeLoadingDialog();
            pService.startSendSmsDialog();
        } else if(pSession.getCountryBO().isDoubleconfirmrequired() && !pSession.isPaymentDoubleConfirmedByUser()) {
            pService.closeSendSmsDialog();
            pService.startDoubleConfirmDialog();
        } else  if(pSession.getSessionSms().isSendingOrderSmsFailed()) {
            pService.closeProcessingDialog();
            pService.showFailedDialog();
        } else if(isSendPaymentSmsNeccessary(pSession)) {
            sendOrderSms(pSession, pMironixActivity, pService);
        } else if(SessionUtil.isHandshakeNeccessary(pSession) && !pSession.getSessionSms().isHandshakeSmsSend()) {
            doHandshakeLogic(pMironixActivity, pSession, pService);
        } else if(SessionUtil.confirmationSmsReceived(pMironixActivity, pSession)) {
            doSmsReceivedSmsLogic(pMironixActivity, pSession, pService);
        } else  if(pSession.isPaymentTimedOut()) {
            doTimeoutLogic(pService, pSession, pMironixActivity);
        } else {
            // Nothing decided yet, so another tick is scheduled and this chain runs again in 500
            // ms.
            waitForStatusChange(pMironixActivity, pSession, pService);
        } 

    }

    /**
     * Same chain as the single-payment path except that completion requires every billing
     * confirmation SMS, via multibillingAllConfirmSmsReceived.
     */
    private static <T extends MironixActivity> void doMultiBillingLogic(T pMironixActivity, MironixSession pSession, MironixService pService) {
        if(pSession.getPaymentStatusBO().isPaymentcompleted()) {
            pService.closeProcessingDialog();
            pService.showSuccessDialog();
        } else if(pSession.isShowingInfoDialog()) {
            pService.closeSendSmsDialog();
            pService.startInfoDialog();
        } else if(!pSession.isPaymentConfirmedByUser()) {
            pService.closeLoadingDialog();
            pService.startSendSmsDialog();
        } else if(pSession.getCountryBO().isDoubleconfirmrequired() && !pSession.isPaymentDoubleConfirmedByUser()) {
            pService.closeSendSmsDialog();
            pService.startDoubleConfirmDialog();
        } else if(pSession.getSessionSms().isSendingOrderSmsFailed()) {
            pService.closeProcessingDialog();
            pService.showFailedDialog();
        } else if(isSendPaymentSmsNeccessary(pSession)) {
            sendOrderSms(pSession, pMironixActivity, pService);
        } else if(SessionUtil.isHandshakeNeccessary(pSession) && !pSession.getSessionSms().isHandshakeSmsSend()) {
            doHandshakeLogic(pMironixActivity, pSession, pService);
        } else if(SessionUtil.multibillingAllConfirmSmsReceived(pMironixActivity, pSession)) {
            doSmsReceivedSmsLogic(pMironixActivity, pSession, pService);
        } else if( pSession.isPaymentTimedOut()) {
            doTimeoutLogic(pService, pSession, pMironixActivity);
        } else {
            waitForStatusChange(pMironixActivity, pSession, pService);
        } 
    }

    /**
     * Decides the final dialog once the payment has timed out, using the server status where
     * available and otherwise the count of received SMS with a matching ID.
     */
    private static <T extends MironixActivity> void doTimeoutLogic(MironixService pService, MironixSession pSession, T pMironixActivity) {
        
        // The sent list includes the handshake SMS, so a sent handshake alone also passes this
        // check.
        if (pSession.getSessionSms().getSendSms().size() > 0) {
            // get status and check what status we have. 
            if((!pSession.isPaymentStatusUpdated() && pSession.getStartParams().getPaymentMode() == PaymentMode.BOTH) 
                    || pSession.getStartParams().getPaymentMode() == PaymentMode.ONLINE_ONLY) {
                 // In BOTH mode the server is asked once; in ONLINE_ONLY mode it is asked every
                 // time this branch runs, regardless of an earlier update.
                 LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, requesting status from server");
                // otherwise check status from server. 
                 GetStatusController.getInstance(pSession.getSecret()).getStatus(pMironixActivity, pSession, pService);
            } else {       
                // if status has been update successfully.
                if (pSession.getPaymentStatusBO()!=null && pSession.getPaymentStatusBO().isSuccess()) {
                    
                    // An explicit SUCCESS or ERROR from the server decides the outcome regardless
                    // of the SMS received.
                    if (PaymentStatus.SUCCESS == pSession.getPaymentStatusBO().getStatus()) { // user has payed successfully
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated successful, showing success dialog because status is SUCCESS");
                        pService.closeProcessingDialog();
                        pService.showSuccessDialog();
                    } else if (PaymentStatus.ERROR == pSession.getPaymentStatusBO().getStatus()) {
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated successful, showing error dialog because status is ERROR");
                        pService.closeProcessingDialog();
                        pService.showFailedDialog();
                    } else if (pSession.getUsedTariffDetailBO().getNofbillingsms() == SessionUtil.receivedSmsMatchingWithMatchingID(pMironixActivity, pSession)) { // check if count of matching confirmation sms == noOfBillingsms.
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated successful, Number of BillingSMS = number of sms with matching id, showing success dialog although server status is "+pSession.getPaymentStatusBO().getStatus());
                        pService.closeProcessingDialog();
                        pService.showSuccessDialog();
                    } else { // otherwise show timeout error.
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated successful, not all sms received, showing INPROGRESS dialog becuase server status is "+pSession.getPaymentStatusBO().getStatus());
                        pService.closeProcessingDialog();
                        pService.showNotConfirmedDialog();
                    }
                } else { // otherwise status was not set successfully
                    // Without a usable status the same count comparison applies.
                    if (pSession.getUsedTariffDetailBO().getNofbillingsms() == SessionUtil.receivedSmsMatchingWithMatchingID(pMironixActivity, pSession)) { // if the number of required sms is equal to the number of matching sms with correct matching ID.
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated unsuccessful, but number of billing sms matching with amount of sms with correct id. showing SUCCESS dialog.");
                        pService.closeProcessingDialog();
                        pService.showSuccessDialog();
                    } else { // otherwise show - do not confirm.
                        LogUtil.logD(FlowLogic.class, "Timeout logic, sms was send, status updated unsuccessful, but number of billing sms NOT matching with amount of sms with correct id. showing INPROGRESS dialog.");
                        pService.closeProcessingDialog();
                        pService.showNotConfirmedDialog();
                    }
                }
            }
        } else {
            // Timing out before any SMS went out is treated as a failed payment.
            LogUtil.logD(FlowLogic.class, "Timeout logic, no SMS has been sent, showing ERROR dialog.");
            pService.closeProcessingDialog();
            pService.showFailedDialog();
        }
    }

    /**
     * True only for exactly one billing SMS.
     */
    private static boolean isSinglePayment(MironixSession pSession) {
        return pSession.getUsedTariffDetailBO().getNofbillingsms() == 1;
    }
    
    /**
     * Returns true unless the counted sent SMS show the billing SMS is already out; the handshake
     * SMS is subtracted from the count when it was sent.
     */
    private static boolean isSendPaymentSmsNeccessary(MironixSession pSession) {
        
        boolean sendOrderSms = true;
        int nrOfBillingSms = pSession.getUsedTariffDetailBO().getNofbillingsms();
        PSMSType billingType = pSession.getUsedTariffDetailBO().getPsmstype();
        
        if(billingType == PSMSType.MT) {
            // check how many times we need to send a sms
            if(nrOfBillingSms == 1) {
                // Example for MT with a handshake keyword set and the handshake sent: 1 sent SMS
                // becomes 0, which differs from 1, so the order SMS is still needed; 2 sent
                // becomes 1 and sending stops.
                int amountSmsSend = pSession.getSessionSms().getSendSms().size();
                // check if we need to subtract one because of a send handshake sms
                if(pSession.getUsedTariffDetailBO().getHandshake() != null && !"".equals(pSession.getUsedTariffDetailBO().getHandshake().getKeyword())
                        && pSession.getSessionSms().isHandshakeSmsSend()) {
                    amountSmsSend--;
                }
                if(amountSmsSend == nrOfBillingSms) {
                    // everything send 
                    sendOrderSms = false;
                }
            } else {
                // multi billing
                int amountSmsSend = SessionUtil.amountSmsSendToMsisdn(pSession, pSession.getUsedTariffDetailBO().getShortcode());
                // check if we need to subtract one because of a send handshake sms
                if(SessionUtil.isHandshakeNeccessary(pSession) &&  pSession.getSessionSms().isHandshakeSmsSend()) {
                    amountSmsSend--;
                }
                // One billing SMS to the shortcode is enough for multi-billing MT, as the
                // remaining charges arrive as incoming messages.
                if(amountSmsSend >= 1) {
                    // if a billing message has already been sent to the shortcode, do not send another one. 
                    sendOrderSms = false;
                }
            }
        } else {
            // Non-MT types repeat the single-SMS count check.
            if(nrOfBillingSms == 1) {
                int amountSmsSend = pSession.getSessionSms().getSendSms().size();
                // check if we need to subtract one because of a send handshake sms
                if(SessionUtil.isHandshakeNeccessary(pSession) &&  pSession.getSessionSms().isHandshakeSmsSend()) {
                    amountSmsSend--;
                }
                if(amountSmsSend == nrOfBillingSms) {
                    // everything send 
                    sendOrderSms = false;
                }
            } else {
                // mo multibilling is not supported
                throw new UnsupportedOperationException("MO MULTIBILLING NOT SUPPORTED");
            }
        } 
        return sendOrderSms;
    }
    
    /**
     * Runs once the confirmation SMS has been received and picks the result dialog, asking the
     * server first in BOTH and ONLINE_ONLY modes.
     */
    private static <T extends MironixActivity> void doSmsReceivedSmsLogic(T pMironixActivity, MironixSession pSession, MironixService pService) {
        
        if(pSession.getStartParams().getPaymentMode() == PaymentMode.BOTH 
                || pSession.getStartParams().getPaymentMode() == PaymentMode.ONLINE_ONLY) {
            // The first pass only requests the status and shows nothing; a later pass with the
            // status updated reaches the branches below.
            if(!pSession.isPaymentStatusUpdated()) {
                LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", updating status.");
                // we have not a status to get...
                GetStatusController.getInstance(pSession.getSecret()).getStatus(pMironixActivity, pSession, pService);
            } else  {
                // got the status, tell user..  
                if(pSession.getPaymentStatusBO().isSuccess()) {
                    if(pSession.getPaymentStatusBO().getStatus() == PaymentStatus.SUCCESS) {
                        LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", updated status, status is SUCCESS, showing success");
                        // have status, tell user about status.
                        pService.closeProcessingDialog();
                        pService.showSuccessDialog();
                    } else if(pSession.getPaymentStatusBO().getStatus() == PaymentStatus.ERROR) {
                        LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", updated status, status is ERROR, showing error");
                        // it was an error, so even if we received a sms, we always show an error. 
                        pService.closeProcessingDialog();
                        pService.showFailedDialog();
                    } else if (pSession.isPaymentTimedOut()) { 
                        LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", updated status, payment was timed out, showing inprogress");
                        // received a sms, but the status is still not completed, so show that state. 
                        pService.closeProcessingDialog();
                        pService.showNotConfirmedDialog();
                    } else {
                        // no error, just show success. 
                        LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", updated status, status was "+pSession.getPaymentStatusBO().getStatus()+", showing success");
                        // have status, tell user about status.
                        pService.closeProcessingDialog();
                        pService.showSuccessDialog();
                    }
                } else {
                    // A failed status request still ends in success because the confirmation SMS
                    // is already in the session.
                    LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", update status unsuccessful, sms has been received, showing success");
                    // unless it fails, we know that its successfull by receieving the sms. 
                    pService.closeProcessingDialog();
                    pService.showSuccessDialog();
                }
            }
        } else {
            // Any mode other than BOTH or ONLINE_ONLY never consults the server.
            LogUtil.logD(FlowLogic.class, "SmsReceived logic, paymentmode = "+pSession.getStartParams().getPaymentMode()+", no status updated, sms has been received, showing success");
            // paymentmode is not online only so we just know that its an success. 
            pService.closeProcessingDialog();
            pService.showSuccessDialog();
        }

    }
    
    /**
     * Handles three handshake states: waiting for the handshake SMS, replying once it arrives, and
     * reporting a failed reply; any other combination is an internal error.
     */
    private static <T extends MironixActivity> void doHandshakeLogic(T pMironixActivity, MironixSession pSession,  MironixService pService) {

        // The handshake SMS has neither arrived nor been answered, so the flow keeps polling while
        // showing the processing dialog.
        if(!pSession.getSessionSms().isHandshakeSmsSend() && !SessionUtil.isHandshakeSmsReceived(pSession)) {
            // wait for the handshake sms.

            if(!pService.isProcessingDialogShowing()) {
                // Checked first so repeated ticks do not open the dialog again.
                pService.startProcessingDialog();
            }
            // only accept sms from the handshake shortcode
            SmsReceiver.setSkipCondition(new MsisdnSkipCondition(pSession.getUsedTariffDetailBO().getHandshake().getShortcode()));

            // poll until the handshake sms arrives... 
            waitForStatusChange(pMironixActivity, pSession, pService);

        } else if(SessionUtil.isHandshakeSmsReceived(pSession) && !pSession.getSessionSms().isHandshakeSmsSend()) {
            // handshake text
            String smsText = pSession.getUsedTariffDetailBO().getHandshake().getKeyword();
            String shortCode = pSession.getUsedTariffDetailBO().getHandshake().getShortcode();
            // Set before sending so that update's chain, which only enters handshake logic while
            // this flag is false, does not send the reply twice.
            pSession.getSessionSms().setHandshakeSmsSend(true);  
            // only accept sms from the payment shortcode
            SmsReceiver.setSkipCondition(new MsisdnSkipCondition(pSession.getUsedTariffDetailBO().getShortcode()));

            // Replies to the handshake shortcode with the configured keyword.
            SmsManager.sendHandshakeSms(shortCode,smsText, pSession, pMironixActivity, pService);

        } else if(SessionUtil.isHandshakeSmsReceived(pSession) && pSession.getSessionSms().isHandshakeSmsSend() && pSession.getSessionSms().isSendingHandshakeSmsFailed()) {
            // showing error.. 
            pService.closeProcessingDialog();
            pService.showFailedDialog();
        } else {
            // all else is an error.. 
            LogUtil.logD(FlowLogic.class, "Handshake in error state, aborting");
            // Leaves the flow without showing a result dialog.
            pService.returnInternalError();
        }
    }

    

    /**
     * Sends the order SMS to the tariff shortcode and prepares to receive its confirmation.
     */
    private static <T extends MironixActivity> void sendOrderSms(MironixSession pSession, T pMironixActivity, MironixService pService) {
        
        pService.startProcessingDialog();
        
        // The filter is set before sending so the first confirmation from the shortcode is not
        // skipped.
        SmsReceiver.setSkipCondition(new MsisdnSkipCondition(pSession.getUsedTariffDetailBO().getShortcode()));

        // Registering only when not yet registered keeps a single receiver across repeated calls.
        if(!SmsReceiver.isRegistered()) {
            SmsReceiver.registerReceiver(pMironixActivity);
        }
        String smsText = SmsManager.generatePaymentSmsText(pMironixActivity, pSession);
        String shortCode = pSession.getUsedTariffDetailBO().getShortcode();
        SmsManager.sendPaymentSms(shortCode, smsText, pSession, pMironixActivity, pService);
        
    }
    
    /**
     * The no-argument Handler is bound to the calling thread's Looper, so the tick, and the update
     * it triggers, run on that thread.
     */
    private static <T extends MironixActivity> void waitForStatusChange(final T pContext, final MironixSession pSession, final MironixService pService) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    // flag the payment as timed out once the retries reach the user timeout
                    if((retryCount * 500L) >= pSession.getStartParams().getUserTimeoutSec() * 1000L) {
                        pSession.setPaymentTimedOut(true);
                    }
                    retryCount++;
                    // Refreshing the received SMS before update lets this tick's checks see
                    // messages that arrived during the wait.
                    checkForNewMessages(pSession);
                    FlowLogic.update(pContext, pSession, pService);
                }
            }, 500L);
    }

    /**
     * Replaces the session's received set with a copy of everything the receiver holds; when it
     * holds nothing, the previous set is kept.
     */
    private static <T extends MironixActivity> void checkForNewMessages(MironixSession pSession) {
        if (SmsReceiver.hasMessages()) {
            // Items equal under SmsItem's equals collapse into one entry.
            Set<SmsItem> messages = new HashSet<SmsItem>();
            for(SmsItem item: SmsReceiver.getMessages()) {
                messages.add(item);
            }
            pSession.getSessionSms().setReceivedSms(messages);
        }
    }

    /**
     * Must run before a new payment starts; otherwise ticks from an earlier payment count toward
     * the new timeout.
     */
    public static void resetCounter() {
        retryCount = 0;
    }

    /**
     * Closes every dialog, since the failed step could have left any of them open, before
     * returning an internal error.
     */
    private static void exitAfterException(MironixService pService, Exception pE) {
        LogUtil.logD(FlowLogic.class, "Aborting payment after exception", pE);
        pService.closeProcessingDialog();
        pService.closeDefaultFailedDialog();
        pService.closeDoubleConfirmDialog();
        pService.closeFailedDialog();
        pService.closeInfoDialog();
        pService.closeLoadingDialog();
        pService.closeNotConfirmedDialog();
        pService.closeSendSmsDialog();
        pService.closeSuccessDialog();
        pService.returnInternalError();
    }
}
