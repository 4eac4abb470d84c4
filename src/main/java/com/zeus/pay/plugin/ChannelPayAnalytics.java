package com.zeus.pay.plugin;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

/**
 * Pay events of the channel; they are recorded in the log.
 */
public class ChannelPayAnalytics {

    public static final String TAG = "ChannelPayAnalytics";

    public static void analytics(PayEvent event) {
        // Writes a single debug line built from the event's toString.
        LogUtils.d(TAG, "[pay event] " + event);
    }
}
