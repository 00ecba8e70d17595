/*
 * Every public method funnels into log, which filters by LogLevel, builds the tag from the
 * source's class and prefixes the message with the purchase id stored by setCurrentPurchaseId.
 */
package com.mironix.android.rt.impl;

import android.util.Log;

import com.mironix.android.api.impl.LogLevel;

/**
 * Logs the SDK's messages through android.util.Log, tagged with the class of their source and
 * the purchase id of the running payment, at the priorities {@link LogLevel} lets through.
 */
public class LogUtil {

    /**
     * Shared by every log call until changed; null means no prefix.
     */
    private static String currentPurchaseId;

    private LogUtil() {
    }

    public static void setCurrentPurchaseId(String pPurchaseId) {
        currentPurchaseId = pPurchaseId;
    }

    public static void logD(Object pSource, String pMessage) {
        log(Log.DEBUG, pSource, pMessage, null);
    }

    public static void logD(Object pSource, String pMessage, Throwable pThrowable) {
        log(Log.DEBUG, pSource, pMessage, pThrowable);
    }

    public static void logD(Object pSource, Throwable pThrowable) {
        log(Log.DEBUG, pSource, "", pThrowable);
    }

    public static void logE(Object pSource, Throwable pThrowable) {
        log(Log.ERROR, pSource, "", pThrowable);
    }

    private static void log(int pPriority, Object pSource, String pMessage, Throwable pThrowable) {
        // Lower numbers are lower priorities: with the default DEBUG (3) level, DEBUG and ERROR
        // pass but VERBOSE (2) is dropped.
        if (pPriority < LogLevel.getLevel()) {
            return;
        }
        // A Class is used as given, null falls back to LogUtil, any other object to its runtime
        // class; logging with a MironixService gives the tag Mironix/MironixService.
        Class<?> source = pSource instanceof Class ? (Class<?>) pSource : pSource == null ? LogUtil.class : pSource.getClass();
        String message = (currentPurchaseId != null ? "[" + currentPurchaseId + "] " : "") + pMessage;
        if (pThrowable != null) {
            message += '\n' + Log.getStackTraceString(pThrowable);
        }
        Log.println(pPriority, "Mironix/" + source.getSimpleName(), message);
    }
}
