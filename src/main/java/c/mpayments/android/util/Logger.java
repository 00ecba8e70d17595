package c.mpayments.android.util;

import android.util.Log;

/**
 * Logs the messages and exceptions of the payment SDK.
 */
public class Logger {

    private static final String LOG_TAG = "mpayments";

    public static void logException(Exception ex) {
        Log.e(LOG_TAG, String.valueOf(ex.getMessage()), ex);
    }

    public static void logMessage(String msg, String tag) {
        Log.d(tag, msg);
    }
}
