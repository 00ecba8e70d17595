/*
 * Holds a purchase's type and typed start parameters in a map, plus an optional sandbox result
 * that makes MironixService skip the network and deliver that result.
 */
package com.mironix.android.api.impl;

import com.mironix.android.api.IMironixPurchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The start parameters of a payment, and for a sandbox purchase the result it is to end with.
 */
public class MironixPurchase implements IMironixPurchase {

    private final int type;

    /**
     * PurchaseParam keeps Object's equals and hashCode, so keys match by identity: a value is
     * found only through the same constant it was stored under.
     */
    private final Map<PurchaseParam<?>, Object> params = new HashMap<PurchaseParam<?>, Object>();

    private SandboxResult sandboxResult;

    public MironixPurchase(int pType) {
        type = pType;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getParamValue(PurchaseParam<T> pParam) {
        // The cast holds for values stored through putParam, which ties each value to its key's
        // type; an absent key gives null.
        return (T) params.get(pParam);
    }

    @Override
    public <T> void putParam(PurchaseParam<T> pParam, T pValue) {
        params.put(pParam, pValue);
    }

    public SandboxResult getSandboxResult() {
        return sandboxResult;
    }

    public void setSandboxResult(SandboxResult pSandboxResult) {
        sandboxResult = pSandboxResult;
    }

    @Override
    public String toString() {
        Map<String, Object> shown = new HashMap<String, Object>();
        for (Map.Entry<PurchaseParam<?>, Object> entry : params.entrySet()) {
            // The APPSECRET value is replaced by ***, and the sandbox result shows only as present
            // or not.
            shown.put(entry.getKey().toString(), entry.getKey() == PurchaseParam.APPSECRET ? "***" : entry.getValue());
        }
        return "MironixPurchase{type=" + type + ", params=" + shown + ", sandbox=" + (sandboxResult != null) + "}";
    }
}
