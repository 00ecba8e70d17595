package com.mironix.android.rt.impl.broadcast.skipconditions;

/**
 * Lets only the SMS of one sender through.
 */
public class MsisdnSkipCondition {

    private final String msisdn;

    public MsisdnSkipCondition(String pMsisdn) {
        msisdn = pMsisdn;
    }

    /**
     * @param pAddress the sender of an SMS
     * @return true if the SMS is to be passed over
     */
    public boolean skip(String pAddress) {
        return msisdn == null || !msisdn.equals(pAddress);
    }
}
