/*
 * Holds one long mstimeout value, which is 0 until setMstimeout runs.
 */
package com.mironix.android.rt.impl.model;

public class Progressbar {

    private long mstimeout;

    public long getMstimeout() {
        return mstimeout;
    }

    public void setMstimeout(long pMstimeout) {
        mstimeout = pMstimeout;
    }
}
