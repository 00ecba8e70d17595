/*
 * Stand-in for Google Play's in-app billing interface (the AIDL of com.android.vending, a billing
 * service these machines don't have): only the calls this project makes. The stand-in has no
 * purchase screen, so getBuyIntent hands the purchase (INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE)
 * back at once when RESPONSE_CODE is 0.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder binder) {
            return (IInAppBillingService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
