package com.mironix.android.api;

import com.mironix.android.api.impl.MironixStatus;

/**
 * The answer of a status look-up ({@link IPaymentStatusProvider}).
 */
public interface IMironixStatusResult {

    boolean isRequestSuccessful();

    MironixStatus getStatus();

    long getErrorCode();

    int getErrorDetail();

    String getErrorMessage();

    String getInappPurchaseId();
}
