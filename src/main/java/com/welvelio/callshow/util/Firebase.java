/*
 * Turns analytics events and durations into single info log lines under one tag; every caller
 * shares one lazily created instance.
 */
package com.welvelio.callshow.util;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the analytics service: events and durations are written to android.util.Log
 * (tag "Firebase"); nothing is sent over the network.
 */
public class Firebase {

    private static final String TAG = "Firebase";

    private static Firebase instance;

    /**
     * Synchronized so that two threads making the first call at the same time can't create two
     * instances.
     */
    public static synchronized Firebase getInstance(Context context) {
        if (instance == null) {
            instance = new Firebase();
        }
        return instance;
    }

    public void logEvent(String category, String action) {
        // For example, ("call", "block") logs the line "call / block".
        Log.i(TAG, category + " / " + action);
    }

    public void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public void logDuration(String name, long ms) {
        Log.i(TAG, name + ": " + ms + " ms");
    }
}
