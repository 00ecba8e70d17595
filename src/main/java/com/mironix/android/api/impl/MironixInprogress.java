/*
 * Holds the details of a purchase reported as in progress: six fields are filled through setters
 * and read through the IMironixInprogress getters. Two objects are equal when all six fields
 * match, with null matching only null. hashCode mixes the same six fields, so equal objects hash
 * alike.
 */
package com.mironix.android.api.impl;

import com.mironix.android.api.IMironixInprogress;

/**
 * Class representing a InProgress object, which is delivered as status.
 * (@see IMironixInprogress)
 */
public class MironixInprogress implements IMironixInprogress {

    private String inappPurchaseId;

    private String myId;

    private String servicename;

    private String productname;

    private String externalUid;

    /**
     * Boxed Long, so it may be null, and equals and hashCode treat null as a value of its own.
     */
    private Long reportingId;

    @Override
    public String getInappPurchaseId() {
        return inappPurchaseId;
    }

    public void setInappPurchaseId(String pInappPurchaseId) {
        inappPurchaseId = pInappPurchaseId;
    }

    @Override
    public String getMyId() {
        return myId;
    }

    /**
     * Writes the value that getMyId returns; the setter is spelled setMyid, so callers must use
     * that exact name.
     */
    public void setMyid(String pMyId) {
        myId = pMyId;
    }

    @Override
    public String getServicename() {
        return servicename;
    }

    public void setServicename(String pServicename) {
        servicename = pServicename;
    }

    @Override
    public String getProductname() {
        return productname;
    }

    public void setProductname(String pProductname) {
        productname = pProductname;
    }

    @Override
    public String getExternalUid() {
        return externalUid;
    }

    public void setExternalUid(String pExternalUid) {
        externalUid = pExternalUid;
    }

    @Override
    public Long getReportingId() {
        return reportingId;
    }

    public void setReportingId(Long pReportingId) {
        reportingId = pReportingId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and reportingId is not, so an unset string
        // prints as 'null' inside quotes.
        return "MironixInprogress{" +
                "inappPurchaseId='" + inappPurchaseId + '\'' +
                ", myId='" + myId + '\'' +
                ", servicename='" + servicename + '\'' +
                ", productname='" + productname + '\'' +
                ", externalUid='" + externalUid + '\'' +
                ", reportingId=" + reportingId +
                '}';
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        // instanceof rather than a class comparison, so a subclass instance can compare equal; a
        // null argument fails here and returns false.
        if (!(pO instanceof MironixInprogress)) return false;

        MironixInprogress that = (MironixInprogress) pO;

        // Each field is compared null-safely: two nulls match, and a null against a non-null does
        // not.
        if (externalUid != null ? !externalUid.equals(that.externalUid) : that.externalUid != null)
            return false;
        if (inappPurchaseId != null ? !inappPurchaseId.equals(that.inappPurchaseId) : that.inappPurchaseId != null)
            return false;
        if (myId != null ? !myId.equals(that.myId) : that.myId != null) return false;
        if (productname != null ? !productname.equals(that.productname) : that.productname != null)
            return false;
        if (reportingId != null ? !reportingId.equals(that.reportingId) : that.reportingId != null)
            return false;
        // The double negation returns true only when servicename matches as well, after all
        // earlier fields have matched.
        return !(servicename != null ? !servicename.equals(that.servicename) : that.servicename != null);

    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order: each step multiplies by 31 and adds the field's
        // hash, or 0 for null. With only reportingId set to 5L, every earlier step stays 0 and the
        // result is 5.
        int result = inappPurchaseId != null ? inappPurchaseId.hashCode() : 0;
        result = 31 * result + (myId != null ? myId.hashCode() : 0);
        result = 31 * result + (servicename != null ? servicename.hashCode() : 0);
        result = 31 * result + (productname != null ? productname.hashCode() : 0);
        result = 31 * result + (externalUid != null ? externalUid.hashCode() : 0);
        result = 31 * result + (reportingId != null ? reportingId.hashCode() : 0);
        return result;
    }
}
