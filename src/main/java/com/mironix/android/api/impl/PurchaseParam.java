/*
 * Defines typed keys for purchase parameters: each constant's type argument fixes what
 * MironixPurchase.putParam accepts and getParamValue returns, and its name is what toString gives
 * for logs.
 */
package com.mironix.android.api.impl;

/**
 * Class to describe the parameters of a Purchase request, defining the keys every purchase knows.
 * (@see PurchaseParamByButtonId, PurchaseParamByTariffKey)
 */
public class PurchaseParam<T> {
    /**
     * Every key here is typed String, including the timeouts, the payment mode and the layout
     * flag, so their values are stored as text.
     */
    public static final PurchaseParam<String> APPSECRET = new PurchaseParam<String>("APPSECRET");
    public static final PurchaseParam<String> PRODUCT_NAME = new PurchaseParam<String>("PRODUCT_NAME");
    public static final PurchaseParam<String> SERVICE_NAME = new PurchaseParam<String>("SERVICE_NAME");
    public static final PurchaseParam<String> LANGUAGE = new PurchaseParam<String>("LANGUAGE");
    public static final PurchaseParam<String> MYID = new PurchaseParam<String>("MYID");
    public static final PurchaseParam<String> EXTERNAL_UID = new PurchaseParam<String>("EXTERNAL_UID");
    public static final PurchaseParam<String> REPORTING_ID = new PurchaseParam<String>("REPORTING_ID");
    public static final PurchaseParam<String> HTTP_REQUEST_TIMEOUT_MSEC = new PurchaseParam<String>("HTTP_REQUEST_TIMEOUT_MSEC");
    public static final PurchaseParam<String> PAYMENT_MODE = new PurchaseParam<String>("PAYMENT_MODE");
    public static final PurchaseParam<String> USE_LIGHT_LAYOUT = new PurchaseParam<String>("USE_LIGHT_LAYOUT");
    public static final PurchaseParam<String> USER_TIMEOUT_SEC = new PurchaseParam<String>("USER_TIMEOUT_SEC");

    private final String key;

    /**
     * Protected so subclasses can add keys; two keys made from the same name are still different
     * keys, since equality is identity.
     */
    protected PurchaseParam(String pKey) {
        key = pKey;
    }

    @Override
    public String toString() {
        return key;
    }
}
