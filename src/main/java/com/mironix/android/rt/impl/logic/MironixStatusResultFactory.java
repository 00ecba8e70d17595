/*
 * Turns a status web-service response into an IMironixStatusResult for a given in-app purchase ID.
 * A null response marks the request as failed and sets only the purchase ID. Otherwise the error
 * fields are copied and the payment status is mapped one-to-one onto MironixStatus.
 */
package com.mironix.android.rt.impl.logic;

import com.mironix.android.api.IMironixStatusResult;
import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.api.impl.MironixStatusResult;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.ws.model.PaymentStatus;
import com.mironix.android.rt.impl.ws.model.StatusRes;

public class MironixStatusResultFactory extends AbstractResultFactory {

    private MironixStatusResultFactory() {
    }

    public static IMironixStatusResult createMironixStatusResult(final StatusRes pStatusResponse, final String pInappPurchaseId) {

        // generate instance
        MironixStatusResult mironixStatusResultRet = new MironixStatusResult();

        // set inappPurchaseId
        mironixStatusResultRet.setInappPurchaseId(pInappPurchaseId);

        // check if the status response is invalid --> request was not successful
        if (pStatusResponse == null) {
            // Status and error fields are left unset, so callers must check requestSuccessful
            // first.
            mironixStatusResultRet.setRequestSuccessful(false);
        } else {
            // set request successful
            mironixStatusResultRet.setRequestSuccessful(true);

            // set error code, detail and message
            mironixStatusResultRet.setErrorCode(pStatusResponse.getErrorDetails().getErrorcode());
            // Error details are dereferenced unchecked, so any non-null response must carry them;
            // parseApiError turns the API error into the int detail.
            mironixStatusResultRet.setErrorDetail(parseApiError(pStatusResponse.getErrorDetails().getApierror()));
            mironixStatusResultRet.setErrorMessage(pStatusResponse.getErrorDetails().getWserrormessage());

            // parse/set status
            if (PaymentStatus.SUCCESS == pStatusResponse.getStatus()) {
                mironixStatusResultRet.setStatus(MironixStatus.SUCCESS);
            } else if (PaymentStatus.ERROR == pStatusResponse.getStatus()) {
                mironixStatusResultRet.setStatus(MironixStatus.ERROR);
            } else if (PaymentStatus.INPROGRESS == pStatusResponse.getStatus()) {
                mironixStatusResultRet.setStatus(MironixStatus.INPROGRESS);
            } else {
                LogUtil.logD(MironixStatusResultFactory.class, "Could not parse response status to MironixStatus");
                // Any other status, including null, ends in an IllegalStateException instead of
                // returning a result without a status.
                throw new IllegalStateException();
            }
        }

        return mironixStatusResultRet;
    }
}
