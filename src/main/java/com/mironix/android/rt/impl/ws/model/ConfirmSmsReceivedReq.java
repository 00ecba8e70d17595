/*
 * Request bean carrying a checksum, purchase id, billing tan and project id, with only getters and
 * setters. With no toString override, logging it prints the default Object form rather than its
 * fields.
 */
package com.mironix.android.rt.impl.ws.model;

public class ConfirmSmsReceivedReq {
    private String checksum;
    private String inApppurchaseid;
    private String billingtan;
    /**
     * Boxed Long, so the project id may be null here, unlike the primitive long in SmsReceivedReq
     * and StatusReq.
     */
    private Long projectid;

    public Long getProjectid() {
        return projectid;
    }

    public void setProjectid(Long pProjectid) {
        projectid = pProjectid;
    }

    public String getInApppurchaseid() {
        return inApppurchaseid;
    }

    public void setInApppurchaseid(String pInApppurchaseid) {
        inApppurchaseid = pInApppurchaseid;
    }

    public String getBillingtan() {
        return billingtan;
    }

    public void setBillingtan(String pBillingtan) {
        billingtan = pBillingtan;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String pChecksum) {
        checksum = pChecksum;
    }
}
