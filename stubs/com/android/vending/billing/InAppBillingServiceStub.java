/*
 * Stand-in for Google Play's billing service (a billing service these machines don't have): it
 * answers every purchase as not paid (RESPONSE_CODE 1, user canceled). Only its caller's own
 * setPaid(true) makes it sell, with a purchase record and an empty signature.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class InAppBillingServiceStub extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private boolean paid;
    private final Set<String> owned = new HashSet<String>();

    public void setPaid(boolean pPaid) {
        paid = pPaid;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!paid) {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return answer;
        }
        String token = UUID.randomUUID().toString();
        owned.add(token);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putString("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA." + token.substring(0, 8) + "\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"developerPayload\":\"" + developerPayload + "\",\"purchaseToken\":\"" + token + "\"}");
        answer.putString("INAPP_DATA_SIGNATURE", "");
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
