package com.mironix.android.api;

import com.mironix.android.api.impl.PurchaseParam;

/**
 * The start parameters of a payment (see {@link com.mironix.android.api.impl.MironixPurchaseFactory}).
 */
public interface IMironixPurchase {

    /** 1: by button id, 2: by tariff key. */
    int getType();

    <T> T getParamValue(PurchaseParam<T> pParam);

    <T> void putParam(PurchaseParam<T> pParam, T pValue);
}
