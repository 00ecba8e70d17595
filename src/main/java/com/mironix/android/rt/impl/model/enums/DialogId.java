/*
 * Ties each dialog constant to an int id produced by ViewElementIdGenerator as the enum loads, and
 * keeps a static map from id back to constant so that code holding only a numeric dialog id can
 * recover which dialog it is.
 */
package com.mironix.android.rt.impl.model.enums;

import com.mironix.android.rt.impl.util.ViewElementIdGenerator;

import java.util.HashMap;
import java.util.Map;

public enum DialogId
{
    /**
     * Each constant calls the generator once, in declaration order, while the enum class is
     * initialized.
     */
    LOADING_DIALOG(ViewElementIdGenerator.generateViewId()),SEND_SMS_DIALOG(ViewElementIdGenerator.generateViewId()),
    DOUBLE_CONFIRM_DIALOG(ViewElementIdGenerator.generateViewId()),
    INFO_DIALOG(ViewElementIdGenerator.generateViewId()),
    PROCESSING_DIALOG(ViewElementIdGenerator.generateViewId()),
    PAYMENT_SUCCESFUL_DIALOG(ViewElementIdGenerator.generateViewId()),
    PAYMENT_NOT_CONFIRMED_DIALOG(ViewElementIdGenerator.generateViewId()),
    PAYMENT_FAILED_DIALOG(ViewElementIdGenerator.generateViewId()),
    DEFAULT_PAYMENT_FAILED_DIALOG(
        ViewElementIdGenerator.generateViewId()),
    PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG(ViewElementIdGenerator.generateViewId());
    
    
    private DialogId(int pId)
    {
        id = pId;
    }
    
    private int id;
    
    public int getId()
    {
        return id;
    }
    
    private static final Map<Integer, DialogId> ENUM_MAP;
    
    /**
     * Looks the autoboxed id up in ENUM_MAP; any id not registered below yields null, so callers
     * must check the result.
     */
    public static DialogId getDialogIdFor(final int pId)
    {
        return ENUM_MAP.get(pId);
    }
    
    /**
     * Runs after every constant exists, since enum constants are initialized before later static
     * members; the constructor cannot fill ENUM_MAP because it is still null there.
     */
    static
    {
        ENUM_MAP = new HashMap<Integer, DialogId>();
        ENUM_MAP.put(DialogId.LOADING_DIALOG.getId(), DialogId.LOADING_DIALOG);
        ENUM_MAP.put(DialogId.SEND_SMS_DIALOG.getId(), DialogId.SEND_SMS_DIALOG);
        ENUM_MAP.put(DialogId.DOUBLE_CONFIRM_DIALOG.getId(), DialogId.DOUBLE_CONFIRM_DIALOG);
        ENUM_MAP.put(DialogId.INFO_DIALOG.getId(), DialogId.INFO_DIALOG);
        ENUM_MAP.put(DialogId.PROCESSING_DIALOG.getId(), DialogId.PROCESSING_DIALOG);
        ENUM_MAP.put(DialogId.PAYMENT_SUCCESFUL_DIALOG.getId(), DialogId.PAYMENT_SUCCESFUL_DIALOG);
        ENUM_MAP
            .put(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG.getId(), DialogId.PAYMENT_NOT_CONFIRMED_DIALOG);
        ENUM_MAP.put(DialogId.PAYMENT_FAILED_DIALOG.getId(), DialogId.PAYMENT_FAILED_DIALOG);
        ENUM_MAP.put(DialogId.DEFAULT_PAYMENT_FAILED_DIALOG.getId(),
            DialogId.DEFAULT_PAYMENT_FAILED_DIALOG);
        ENUM_MAP
            .put(DialogId.PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG.getId(),
                DialogId.PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG);
    }
    
}
