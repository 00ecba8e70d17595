/*
 * Holds an error text and a status, both strings that start null. toString prints status before
 * error, for example JsonResError{status=null, error=null} when nothing is set.
 */
package com.mironix.android.rt.impl.ws.model;

public class JsonResError {

    private String error;
    private String status;

    public String getError() {
        return error;
    }

    public void setError(String pError) {
        error = pError;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }

    @Override
    public String toString() {
        return "JsonResError{status=" + status + ", error=" + error + "}";
    }

}
