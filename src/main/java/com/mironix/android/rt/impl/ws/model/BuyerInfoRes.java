/*
 * Response model for the buyer-info post, holding a status string and an optional error; the
 * controller only logs it after JsonParser.deserializeBuyerInfo builds it.
 */
package com.mironix.android.rt.impl.ws.model;

public class BuyerInfoRes {

    private String status;
    private JsonResError error;

    /**
     * Leaves both fields null until setters fill them.
     */
    public BuyerInfoRes() {}

    public BuyerInfoRes(String pStatus, JsonResError pError) {
        status = pStatus;
        error = pError;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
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
        sb.append("BuyerInfoRes");
        // A null status or error is printed as null.
        sb.append("{status=").append(status);
        sb.append(", error=").append(error);
        sb.append("}");
        return sb.toString();
    }
}
