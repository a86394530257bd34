/*
 * Sends every message at debug level under one fixed tag, so a single logcat filter shows them
 * all.
 */
package app.callshow.core;

import android.util.Log;

/**
 * Writes app messages to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "CallShow";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
