package com.mironix.android.rt.impl.broadcast;

/**
 * How a premium SMS bills: MT (the operator's answering SMS bills) or MO (the user's SMS bills).
 */
public enum PSMSType {

    MT,
    MO;

    /**
     * @param pData the type's name
     * @return the type, or null if the name is empty or not known
     */
    public static PSMSType getType(String pData) {
        for (PSMSType type : values()) {
            if (type.name().equals(pData)) {
                return type;
            }
        }
        return null;
    }
}
