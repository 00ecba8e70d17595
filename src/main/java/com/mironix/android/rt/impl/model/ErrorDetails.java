/*
 * Holds three error values set by the constructor, of which only errorcode can be replaced later.
 */
package com.mironix.android.rt.impl.model;

public class ErrorDetails {

    private long errorcode;
    private long apierror;
    private String wserrormessage;

    /**
     * MironixService reads this from the session's payment status as its setup error code and
     * reports it through returnResult.
     */
    public long getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(long pErrorcode) {
        errorcode = pErrorcode;
    }

    public long getApierror() {
        return apierror;
    }

    public String getWserrormessage() {
        return wserrormessage;
    }

    public ErrorDetails(long pErrorcode, long pApierror, String pWserrormessage) {
        errorcode = pErrorcode;
        apierror = pApierror;
        wserrormessage = pWserrormessage;
    }

    @Override
    public String toString() {
        return "ErrorDetails{errorcode=" + errorcode + ", apierror=" + apierror + ", wserrormessage=" + wserrormessage + "}";
    }

}
