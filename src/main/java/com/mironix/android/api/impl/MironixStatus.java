package com.mironix.android.api.impl;

/**
 * Enum containing the Status of a Payment.
 * This will be used mainly in the MironixResult.
 * (@link IMironixResult)
 */
public enum MironixStatus {

    ERROR,
    SUCCESS,
    INPROGRESS;

    /**
     * Parses a status string; ERROR, CANCEL and EXCEPTION all map to ERROR.
     * @param pData the status string
     * @return MironixStatus, or null if the string is not known
     */
    public static MironixStatus parseStatus(String pData) {
        // Matching is exact and case-sensitive. A null, unknown or lower-case string returns null,
        // so callers must handle null.
        MironixStatus rtn=null;
        // CANCEL and EXCEPTION collapse into ERROR, so the distinction is lost after parsing.
        if ("ERROR".equals(pData)
        || "CANCEL".equals(pData)
        || "EXCEPTION".equals(pData)) {
            rtn=ERROR;
        } else if ("SUCCESS".equals(pData)) {
            rtn=SUCCESS;
        } else if ("INPROGRESS".equals(pData)) {
            rtn=INPROGRESS;
        }
        return rtn;
    }

}
