/*
 * Describes the outcome of one payment through getters only, pairing the MironixStatus and its
 * error fields with the billing data, down to whether the SMS bills as MT or MO.
 */
package com.mironix.android.api;

import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.rt.impl.broadcast.PSMSType;

/**
 * The result of a payment, handed to {@link MironixActivity#paymentResult(IMironixResult)}.
 */
public interface IMironixResult {

    MironixStatus getStatus();

    long getErrorCode();

    int getErrorDetail();

    String getErrorMessage();

    String getCurrency();

    Double getAmount();

    String getCountry();

    String getMsisdn();

    String getInappPurchaseId();

    String getMyId();

    boolean isConfirmed();

    PSMSType getBilling();
}
