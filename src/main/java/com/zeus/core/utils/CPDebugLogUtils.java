package com.zeus.core.utils;

import android.util.Log;

/**
 * The log shown to the game's developers.
 */
public class CPDebugLogUtils {

    /**
     * Every message shares this tag, so filtering on CPDebug shows them all.
     */
    private static final String TAG = "CPDebug";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
