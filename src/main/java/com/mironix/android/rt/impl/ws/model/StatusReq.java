/*
 * Request bean carrying a project id, purchase id and checksum, with a toString that prints all
 * three fields for logs.
 */
package com.mironix.android.rt.impl.ws.model;

public class StatusReq {
    /**
     * A primitive long, so an unset project id reads 0 and cannot be null.
     */
    private long projectid;
    private String inapppurchaseid;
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

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String pChecksum) {
        checksum = pChecksum;
    }

    /**
     * With projectid 3 and nothing else set, this returns StatusReq{projectid=3,
     * inapppurchaseid=null, checksum=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StatusReq");
        sb.append("{projectid=").append(projectid);
        sb.append(", inapppurchaseid=").append(inapppurchaseid);
        sb.append(", checksum=").append(checksum);
        sb.append("}");
        return sb.toString();
    }
}
