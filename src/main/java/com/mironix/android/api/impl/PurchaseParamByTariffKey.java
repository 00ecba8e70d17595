package com.mironix.android.api.impl;

/**
 * Class to describe the parameters of a Purchase request, defining possible keys
 * when buying by TariffKey.
 * (@link PurchaseParam)
 */
public class PurchaseParamByTariffKey<T> extends PurchaseParam<String> {
    public static final PurchaseParam<String> TARIFF_KEY = new PurchaseParam<String>("TARIFF_KEY");
    /**
     * Unlike the other keys, PROJECT_ID carries a Long value rather than a String.
     */
    public static final PurchaseParam<Long> PROJECT_ID = new PurchaseParam<Long>("PROJECT_ID");

    private PurchaseParamByTariffKey(String pKey) {
        super(pKey);
    }
}
