package com.mironix.android.api;

/**
 * A payment the user has confirmed and that is in progress, handed to
 * {@link MironixActivity#paymentInprogress(IMironixInprogress)}.
 */
public interface IMironixInprogress {

    String getInappPurchaseId();

    String getMyId();

    String getServicename();

    String getProductname();

    String getExternalUid();

    Long getReportingId();
}
