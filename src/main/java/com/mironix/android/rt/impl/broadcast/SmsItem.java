/*
 * Value object for one SMS: two items are equal when sender, body and timestamp all match, which
 * lets a set of them drop repeats.
 */
package com.mironix.android.rt.impl.broadcast;

/**
 * One SMS sent or received during a payment.
 */
public class SmsItem {

    private final String address;
    private final String body;
    private final long time;

    public SmsItem(String pAddress, String pBody, long pTime) {
        address = pAddress;
        body = pBody;
        time = pTime;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    @Override
    public boolean equals(Object pO) {
        if (!(pO instanceof SmsItem)) {
            return false;
        }
        SmsItem other = (SmsItem) pO;
        // String.valueOf lets a null address or body be compared without throwing.
        return time == other.time && String.valueOf(address).equals(String.valueOf(other.address))
                && String.valueOf(body).equals(String.valueOf(other.body));
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal items hash alike; the time is cut
        // to an int.
        return (String.valueOf(address) + body).hashCode() * 31 + (int) time;
    }

    @Override
    public String toString() {
        return "SmsItem{address=" + address + ", body=" + body + ", time=" + time + "}";
    }
}
