/*
 * Builds the IMironixResult returned for an in-app purchase from the state of a MironixSession.
 * Every public builder first calls prepareMironixResult to copy the purchase ID, MSISDN, tariff
 * amount and currency, country, myId and billing type. Except on the sandbox path,
 * determineResultStatusAndErrorCodes then picks the status, confirmed flag and error fields. It
 * uses the payment-status response, or, when that response is missing or not decisive, compares
 * the SMS received with a matching ID against the tariff's billing SMS count. The explicit-error
 * overload runs the same two steps and then overwrites the three error fields, so its status and
 * confirmed flag still come from the session.
 */
package com.mironix.android.rt.impl.logic;

import com.mironix.android.api.IMironixResult;
import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.impl.MironixPurchase;
import com.mironix.android.api.impl.MironixResult;
import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.PSMSType;
import com.mironix.android.rt.impl.error.ClientErrorCodes;
import com.mironix.android.rt.impl.error.StaticMessages;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.util.IdGenerator;
import com.mironix.android.rt.impl.util.SessionUtil;
import com.mironix.android.rt.impl.ws.model.PaymentStatus;

/**
 * Holds no state and has only static builders; the private constructor prevents instances.
 */
public class MironixResultFactory extends AbstractResultFactory {

    private MironixResultFactory() {
    }

    /**
     * Normal callback path: copy the session data, then derive the outcome from the session. A
     * null session still yields a result, with status ERROR and EC_APP_INTERNAL_ERROR.
     */
    public static IMironixResult createMironixResult(final MironixActivity pActivity, final MironixSession pSession) {

        MironixResult mironixResultRet = prepareMironixResult(pActivity, pSession);
        determineResultStatusAndErrorCodes(pActivity, pSession, mironixResultRet);

        return mironixResultRet;

    }

    /**
     * For failures raised by the app itself: the message is the static merchant-callback text for
     * pErrorCode and the API error detail is 0.
     */
    public static IMironixResult createMironixResultForAppError(final MironixActivity pActivity, final MironixSession pSession, final long pErrorCode) {
        return createMironixResult(pActivity, pSession, pErrorCode, StaticMessages.getStaticErrorMessageForMerchantCallback(pErrorCode), 0);
    }

    /**
     * Status and confirmed are derived from the session exactly as in the two-argument overload;
     * only error code, message and detail come from the arguments.
     */
    public static IMironixResult createMironixResult(final MironixActivity pActivity, final MironixSession pSession, final long pErrorCode, final String pErrorMessage, final int pApiErrorCode) {

        MironixResult mironixResultRet = prepareMironixResult(pActivity, pSession);
        determineResultStatusAndErrorCodes(pActivity, pSession, mironixResultRet);

        // These setters must run after determineResultStatusAndErrorCodes, which writes its own
        // error fields; in the reverse order the caller's values would be overwritten.
        mironixResultRet.setErrorCode(pErrorCode);
        mironixResultRet.setErrorMessage(pErrorMessage);
        mironixResultRet.setErrorDetail(pApiErrorCode);

        return mironixResultRet;

    }

    /**
     * Copies descriptive data only and sets no status. The purchase ID is generated even when
     * pSession is null, and each session value is copied only when its holder object is non-null,
     * so absent parts stay unset on the result.
     */
    private static MironixResult prepareMironixResult(final MironixActivity pActivity, final MironixSession pSession) {
        MironixResult mironixResultRet = new MironixResult();

        mironixResultRet.setInappPurchaseId(IdGenerator.generatePurchaseID(pActivity, pSession));

        if (pSession != null) {
            mironixResultRet.setMsisdn(pSession.getMsisdn());

            if (pSession.getUsedTariffDetailBO() != null) {
                mironixResultRet.setCurrency(pSession.getUsedTariffDetailBO().getCurrency());
                mironixResultRet.setAmount(pSession.getUsedTariffDetailBO().getAmount());
            }

            if (pSession.getCountryBO() != null) {
                mironixResultRet.setCountry(pSession.getCountryBO().getIsocode());
            }

            if (pSession.getStartParams() != null) {
                mironixResultRet.setMyId(pSession.getStartParams().getMyid());
            }
            if (pSession.getPaymentStatusBO() != null) {

                // Provisional value: each public builder overwrites confirmed afterwards, either
                // in determineResultStatusAndErrorCodes or from the sandbox result.
                mironixResultRet.setConfirmed(pSession.getPaymentStatusBO().isPaymentStatusConfirmed());

            }

            if (pSession.getUsedTariffDetailBO() != null) {
                mironixResultRet.setBilling(pSession.getUsedTariffDetailBO().getPsmstype());
            }

        }
        return mironixResultRet;
    }

    /**
     * Decides status, confirmed, error code, error message and API error detail, then writes all
     * five into pResult at the end. Any field a branch does not assign keeps its default here: not
     * confirmed, code 0, empty message, detail 0.
     */
    private static void determineResultStatusAndErrorCodes(final MironixActivity pActivity, final MironixSession pSession, final MironixResult pResult) {

        MironixStatus status;
        boolean confirmed = false;
        long errorCode = 0;
        String errorMessage = "";
        int apiErrorCode = 0;

        // Any exception thrown by the branches below, such as a NullPointerException from a
        // missing tariff detail, error details or SMS list, is caught and turned into an internal
        // error result.
        try {
            if (pSession == null) {
                status = MironixStatus.ERROR;
                errorCode = ClientErrorCodes.EC_APP_INTERNAL_ERROR;
                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: session is null, return status = " + status + ", errorCode = " + errorCode + ", errorMessage = "
                        + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
            } else {
                // status was updated and the status request succeeded
                if (pSession.isPaymentStatusUpdated() && pSession.getPaymentStatusBO() != null && pSession.getPaymentStatusBO().isSuccess()) {

                    // Example: status updated, request succeeded and response status SUCCESS gives
                    // SUCCESS, confirmed true, error code 0 and an empty message.
                    if (PaymentStatus.SUCCESS == pSession.getPaymentStatusBO().getStatus()) {
                        status = MironixStatus.SUCCESS;
                        confirmed = true;

                        LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was updated, response status is success, status = " + status + ", errorCode = "
                                + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                    } else if (PaymentStatus.ERROR == pSession.getPaymentStatusBO().getStatus()) {
                        status = MironixStatus.ERROR;
                        // Error code, API error and message come from the server's error details;
                        // parseApiError turns the API error into the int detail.
                        errorCode = pSession.getPaymentStatusBO().getErrordetails().getErrorcode();
                        apiErrorCode = parseApiError(pSession.getPaymentStatusBO().getErrordetails().getApierror());
                        errorMessage = pSession.getPaymentStatusBO().getErrordetails().getWserrormessage();
                        confirmed = true;

                        LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was updated, response status is error, status = " + status + ", errorCode = "
                                + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                    } else {
                        // The response is neither SUCCESS nor ERROR, so the SMS count decides. If
                        // the tariff's billing SMS count equals the number of received SMS with
                        // the matching ID, the result is SUCCESS and confirmed keeps its default
                        // of false.
                        int amountSmsReceived = SessionUtil.receivedSmsMatchingWithMatchingID(pActivity, pSession);
                        if (pSession.getUsedTariffDetailBO().getNofbillingsms() == amountSmsReceived) {
                            status = MironixStatus.SUCCESS;
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was updated, response status is " + pSession.getPaymentStatusBO().getStatus()
                                    + ", but number of billing sms = number of received sms with matching id, status = " + status + ", errorCode = " + errorCode + ", errorMessage = "
                                    + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                        } else {
                            // The counts differ, so the result is INPROGRESS, carrying the
                            // server's error details with confirmed true. Example: 2 billing SMS
                            // expected and 1 matching SMS received gives INPROGRESS.
                            status = MironixStatus.INPROGRESS;
                            errorCode = pSession.getPaymentStatusBO().getErrordetails().getErrorcode();
                            apiErrorCode = parseApiError(pSession.getPaymentStatusBO().getErrordetails().getApierror());
                            errorMessage = pSession.getPaymentStatusBO().getErrordetails().getWserrormessage();
                            confirmed = true;
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was updated, response status is " + pSession.getPaymentStatusBO().getStatus()
                                    + ", number of SMS with matching id received = " + amountSmsReceived + "/" + pSession.getUsedTariffDetailBO().getNofbillingsms() + ", status = " + status
                                    + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                        }
                    }
                } else if (pSession.getUsedTariffDetailBO() != null && pSession.getUsedTariffDetailBO().getPsmstype() == PSMSType.MT) {
                    // Reached when the status was not updated or the status request did not
                    // succeed, and the tariff uses MT billing; only the SMS count can decide here.
                    int amountSmsReceived = SessionUtil.receivedSmsMatchingWithMatchingID(pActivity, pSession);
                    // Example: the tariff expects 3 billing SMS and 3 with the matching ID
                    // arrived, so SUCCESS, with confirmed left false.
                    if (pSession.getUsedTariffDetailBO().getNofbillingsms() == amountSmsReceived) {
                        status = MironixStatus.SUCCESS;
                        LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + pSession.getUsedTariffDetailBO().getPsmstype()
                                + " billing, but number of SMS with matching id received = " + amountSmsReceived + "/" + pSession.getUsedTariffDetailBO().getNofbillingsms() + ", status = "
                                + status + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                    } else {
                        // Some SMS traffic exists in either direction but the count does not
                        // match, so the purchase is reported as still running, without error
                        // fields.
                        if (pSession.getSessionSms().getReceivedSms().size() > 0 || pSession.getSessionSms().getSendSms().size() > 0) {

                            status = MironixStatus.INPROGRESS;
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + pSession.getUsedTariffDetailBO().getPsmstype()
                                    + "  billing, number of SMS send = " + pSession.getSessionSms().getSendSms().size() + ", number of SMS with matching id received = "
                                    + amountSmsReceived + "/" + pSession.getUsedTariffDetailBO().getNofbillingsms() + ", status = " + status + ", errorCode = " + errorCode
                                    + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);

                        } else {

                            // Reached only when both the sent and received lists are empty. The
                            // error code names the first empty list found, checking sent before
                            // received.
                            status = MironixStatus.ERROR;
                            if (pSession.getSessionSms().getSendSms().size() == 0) {
                                errorCode = ClientErrorCodes.EC_APP_FAILED_SEND_SMS;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            } else if (pSession.getSessionSms().getReceivedSms().size() == 0) {
                                errorCode = ClientErrorCodes.EC_NO_TAN_RECEIVED;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            } else {
                                errorCode = ClientErrorCodes.EC_APP_INTERNAL_ERROR;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            }
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + pSession.getUsedTariffDetailBO().getPsmstype()
                                    + "billing, sms count not matching, number of SMS send = " + pSession.getSessionSms().getSendSms().size() + ", number of SMS with matching id received = "
                                    + amountSmsReceived + "/" + pSession.getUsedTariffDetailBO().getNofbillingsms() + ", status = " + status + ", errorCode = " + errorCode + ", errorMessage = "
                                    + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                        }
                    }
                } else {
                    // Covers a missing tariff detail or any billing type other than MT. Without a
                    // tariff detail the count comparison is skipped, so the outcome falls to the
                    // SMS-list checks below.
                    int amountSmsReceived = SessionUtil.receivedSmsMatchingWithMatchingID(pActivity, pSession);
                    if (pSession.getUsedTariffDetailBO() != null && pSession.getUsedTariffDetailBO().getNofbillingsms() == amountSmsReceived) {
                        status = MironixStatus.SUCCESS;
                        LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + pSession.getUsedTariffDetailBO().getPsmstype()
                                + " billing, sms count matching, number of SMS send = " + pSession.getSessionSms().getSendSms().size() + ", number of SMS with matching id received = "
                                + amountSmsReceived + "/" + pSession.getUsedTariffDetailBO().getNofbillingsms() + ", status = " + status + ", errorCode = " + errorCode + ", errorMessage = "
                                + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                    } else {
                        if (pSession.getSessionSms().getReceivedSms().size() > 0 || pSession.getSessionSms().getSendSms().size() > 0) {

                            status = MironixStatus.INPROGRESS;
                            // The log text uses a placeholder for billing type and expected count
                            // when no tariff detail exists, so logging does not dereference a null
                            // tariff.
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + (pSession.getUsedTariffDetailBO() != null ? pSession.getUsedTariffDetailBO().getPsmstype() : "UNKOWN")
                                    + " billing, sms count not matching, number of SMS send = " + pSession.getSessionSms().getSendSms().size() + ", number of SMS with matching id received = "
                                    + amountSmsReceived + "/" + (pSession.getUsedTariffDetailBO() != null ? pSession.getUsedTariffDetailBO().getNofbillingsms() : "UNKOWN") + ", status = " + status
                                    + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);

                        } else {

                            // Same error selection as in the MT branch: sent list checked first,
                            // then received, otherwise internal error.
                            status = MironixStatus.ERROR;
                            if (pSession.getSessionSms().getSendSms().size() == 0) {
                                errorCode = ClientErrorCodes.EC_APP_FAILED_SEND_SMS;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            } else if (pSession.getSessionSms().getReceivedSms().size() == 0) {
                                errorCode = ClientErrorCodes.EC_NO_TAN_RECEIVED;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            } else {
                                errorCode = ClientErrorCodes.EC_APP_INTERNAL_ERROR;
                                errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);
                            }
                            LogUtil.logD(MironixResultFactory.class, "Status/ErrorCode determination: status was NOT updated, " + (pSession.getUsedTariffDetailBO() != null ? pSession.getUsedTariffDetailBO().getPsmstype() : "UNKOWN")
                                    + " billing, sms count not matching, number of SMS send = " + pSession.getSessionSms().getSendSms().size() + ", number of SMS with matching id received = "
                                    + amountSmsReceived + "/" + (pSession.getUsedTariffDetailBO() != null ? pSession.getUsedTariffDetailBO().getNofbillingsms() : "UNKNOWN") + ", status = " + status
                                    + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage + ", apiErrorCode = " + apiErrorCode + ", confirmed = " + confirmed);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Discards every value set before the failure: ERROR, EC_APP_INTERNAL_ERROR with its
            // static message, detail 0 and not confirmed.
            LogUtil.logD(MironixResultFactory.class, "Determine Status failed, Status = ERROR: ", e);
            status = MironixStatus.ERROR;
            errorCode = ClientErrorCodes.EC_APP_INTERNAL_ERROR;
            errorMessage = StaticMessages.getStaticErrorMessageForMerchantCallback(errorCode);

            apiErrorCode = 0;
            confirmed = false;
        }

        // Single write point for all five outcome fields, reached by every branch including the
        // catch; it replaces the confirmed flag copied in prepareMironixResult.
        pResult.setErrorDetail(apiErrorCode);
        pResult.setErrorMessage(errorMessage);
        pResult.setErrorCode(errorCode);
        pResult.setConfirmed(confirmed);
        pResult.setStatus(status);

    }

    /**
     * Skips the session-based determination and takes confirmed, error code, status and API error
     * detail from the sandbox result attached to the purchase. Requires a non-null session whose
     * purchase is a MironixPurchase, otherwise the cast or call throws. No error message is set
     * here.
     */
    public static MironixResult createSandboxResult(final MironixActivity pActivity, final MironixSession pSession) {
        MironixResult mironixResultRet = prepareMironixResult(pActivity, pSession);
        mironixResultRet.setConfirmed(((MironixPurchase) pSession.getPurchase()).getSandboxResult().isConfirmed());
        mironixResultRet.setErrorCode(((MironixPurchase) pSession.getPurchase()).getSandboxResult().getErrorCode());
        mironixResultRet.setStatus(((MironixPurchase) pSession.getPurchase()).getSandboxResult().getMironixStatus());
        mironixResultRet.setErrorDetail(((MironixPurchase) pSession.getPurchase()).getSandboxResult().getApiErrorCode());
        return mironixResultRet;
    }
}
