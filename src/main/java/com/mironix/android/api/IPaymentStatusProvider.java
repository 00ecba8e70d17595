package com.mironix.android.api;

import android.content.Context;

/**
 * Looks up the status of a payment on the server.
 */
public interface IPaymentStatusProvider {

    void getStatus(Context pContext, IMironixStatusResultReceiver pStatusReceiver, String pInAppPurchaseId);
}
