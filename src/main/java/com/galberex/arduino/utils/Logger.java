package com.galberex.arduino.utils;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public class Logger {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
