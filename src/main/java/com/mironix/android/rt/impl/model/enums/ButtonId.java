/*
 * Gives each dialog button constant an int id from ViewElementIdGenerator when the enum loads, and
 * keeps a static map that turns such an id back into its constant.
 */
package com.mironix.android.rt.impl.model.enums;

import com.mironix.android.rt.impl.util.ViewElementIdGenerator;

import java.util.HashMap;
import java.util.Map;

public enum ButtonId
{
    SEND_SMS_DIALOG_CONFIRM(ViewElementIdGenerator.generateViewId()), SEND_SMS_DIALOG_CLOSE(
        ViewElementIdGenerator.generateViewId()),DOUBLE_CONFIRM_DIALOG_YES(ViewElementIdGenerator.generateViewId()),
        DOUBLE_CONFIRM_DIALOG_NO(ViewElementIdGenerator.generateViewId()),
        FINAL_PAGE_CONFIRM(ViewElementIdGenerator.generateViewId());
    
    
    private ButtonId(int pId)
    {
        id = pId;
    }
    
    private int id;
    
    public int getId()
    {
        return id;
    }
    
    private static final Map<Integer, ButtonId> ENUM_MAP;
    
    /**
     * Autoboxes the id for the ENUM_MAP lookup and returns null for any id not registered below,
     * so callers must check the result.
     */
    public static ButtonId getButtonIdFor(final int pId)
    {
        return ENUM_MAP.get(pId);
    }
    
    /**
     * ENUM_MAP is filled here rather than in the constructor because enum constants are built
     * before later static fields are set, so the map is still null while they are constructed.
     */
    static
    {
        ENUM_MAP = new HashMap<Integer, ButtonId>();
        ENUM_MAP.put(ButtonId.SEND_SMS_DIALOG_CONFIRM.getId(), ButtonId.SEND_SMS_DIALOG_CONFIRM);
        ENUM_MAP.put(ButtonId.SEND_SMS_DIALOG_CLOSE.getId(), ButtonId.SEND_SMS_DIALOG_CLOSE);
        ENUM_MAP.put(ButtonId.DOUBLE_CONFIRM_DIALOG_YES.getId(), ButtonId.DOUBLE_CONFIRM_DIALOG_YES);
        ENUM_MAP.put(ButtonId.DOUBLE_CONFIRM_DIALOG_NO.getId(), ButtonId.DOUBLE_CONFIRM_DIALOG_NO);
        ENUM_MAP.put(ButtonId.FINAL_PAGE_CONFIRM.getId(), ButtonId.FINAL_PAGE_CONFIRM);
    }
    
}
