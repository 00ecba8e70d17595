package com.mironix.android.api.impl;

/**
 * Class to describe the parameters of a Purchase request, defining possible keys
 * when buying by buttonId.
 * (@link PurchaseParam)
 */
public class PurchaseParamByButtonId<T> extends PurchaseParam<String> {
    /**
     * The keys are plain PurchaseParam instances. The private constructor means this class only
     * holds the constants.
     */
    public static final PurchaseParam<String> BUTTON_ID = new PurchaseParam<String>("BUTTON_ID");
    public static final PurchaseParam<String> COUNTRY = new PurchaseParam<String>("COUNTRY");

    private PurchaseParamByButtonId(String pKey) {
        super(pKey);
    }
}
