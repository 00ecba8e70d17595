/*
 * Supplies result factories with a helper that narrows a long API error code to an int, logging
 * and returning 0 if that fails.
 */
package com.mironix.android.rt.impl.logic;

import com.mironix.android.rt.impl.LogUtil;

public abstract class AbstractResultFactory {

    protected static int parseApiError(long pApierror) {
        int apiError;
        try {
            Long longError = Long.valueOf(pApierror);
            // Narrowing keeps only the low 32 bits, so 4294967297 yields 1.
            apiError = longError.intValue();
        } catch (Exception e) {
            LogUtil.logD(MironixResultFactory.class, "Could not parse ApiError " + pApierror + ".");
            apiError = 0;
        }
        return apiError;
    }
}
