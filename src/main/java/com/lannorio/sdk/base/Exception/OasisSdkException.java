/*
 * Checked exception from SDK server calls; the activities catch it and report a generic error or
 * failure.
 */
package com.lannorio.sdk.base.Exception;

/**
 * SDK 与服务器通信失败
 */
public class OasisSdkException extends Exception {
    private static final long serialVersionUID = 1L;

    public OasisSdkException(String message) {
        super(message);
    }

    public OasisSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
