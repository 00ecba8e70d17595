package com.mironix.android.api.impl;

import android.util.Log;

/**
 * The lowest priority (android.util.Log: 2 VERBOSE ... 6 ERROR) the SDK logs at.
 */
public class LogLevel {

    private static int level = Log.DEBUG;

    private LogLevel() {
    }

    public static void setLevel(int pLevel) {
        level = pLevel;
    }

    public static int getLevel() {
        return level;
    }
}
