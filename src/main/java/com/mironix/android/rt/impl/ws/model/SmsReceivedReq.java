/*
 * Request bean carrying the project id, purchase id, billing tan and checksum, with a toString for
 * logs. It holds the same four values as ConfirmSmsReceivedReq, but with a primitive project id
 * and a toString that prints every field.
 */
package com.mironix.android.rt.impl.ws.model;

public class SmsReceivedReq {
    /**
     * A primitive long, so it can never be null and reads 0 when never set.
     */
    private long projectid;
    private String inapppurchaseid;
    private String billingtan;
    private String checksum;

    public long getProjectid() {
        return projectid;
    }

    public void setProjectid(long pProjectid) {
        projectid = pProjectid;
    }

    public String getInapppurchaseid() {
        return inapppurchaseid;
    }

    public void setInapppurchaseid(String pInapppurchaseid) {
        inapppurchaseid = pInapppurchaseid;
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

    /**
     * With projectid 7 and nothing else set, this returns SmsReceivedReq{projectid=7,
     * inapppurchaseid=null, billingtan=null, checksum=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SmsReceivedReq");
        sb.append("{projectid=").append(projectid);
        sb.append(", inapppurchaseid=").append(inapppurchaseid);
        sb.append(", billingtan=").append(billingtan);
        sb.append(", checksum=").append(checksum);
        sb.append("}");
        return sb.toString();
    }
}
