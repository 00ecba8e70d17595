package com.mironix.android.api;

/**
 * Receives the answer of a status look-up.
 */
public interface IMironixStatusResultReceiver {

    void statusResponse(IMironixStatusResult pStatusResult);
}
