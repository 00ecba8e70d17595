/*
 * Plain holder of an SMS text, a numeric short id and a status string; shortid starts at 0 and the
 * others at null until set.
 */
package com.mironix.android.rt.impl.model;

public class HandshakeStatusBO {

    private String smstext;
    private long shortid;
    private String status;

    public String getSmstext() {
        return smstext;
    }

    public void setSmstext(String pSmstext) {
        smstext = pSmstext;
    }

    public long getShortid() {
        return shortid;
    }

    public void setShortid(long pShortid) {
        shortid = pShortid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }
}
