package com.zeus.sdk;

import com.zeus.core.utils.LogUtils;

/**
 * Game events; they are recorded in the log.
 */
public class AresAnalyticsAgent {

    public static final String TAG = "AresAnalytics";

    public static void onEvent(String eventId) {
        // The event id is logged exactly as given, and null prints as null.
        LogUtils.d(TAG, "[event] " + eventId);
    }
}
