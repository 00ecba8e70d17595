/*
 * Response bean pairing a ConfirmSmsReceivedStatus with an optional JsonResError; its toString
 * prints both for logs.
 */
package com.mironix.android.rt.impl.ws.model;

public class ConfirmSmsReceivedRes {

    private ConfirmSmsReceivedStatus status;
    private JsonResError error;

    public ConfirmSmsReceivedStatus getStatus() {
        return status;
    }

    public void setStatus(ConfirmSmsReceivedStatus pStatus) {
        status = pStatus;
    }

    public JsonResError getError() {
        return error;
    }

    public void setError(JsonResError pError) {
        error = pError;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConfirmSmsReceivedRes");
        // The status prints through the enum's own toString, giving its text, and a null field
        // prints as null.
        sb.append("{status=").append(status);
        sb.append(", error=").append(error);
        sb.append("}");
        return sb.toString();
    }
}
