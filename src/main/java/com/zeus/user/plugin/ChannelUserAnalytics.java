package com.zeus.user.plugin;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.utils.LogUtils;

/**
 * Login events of the channel; they are recorded in the log.
 */
public class ChannelUserAnalytics {

    public static final String TAG = "ChannelUserAnalytics";

    public static void analytics(LoginEventInfo info) {
        LogUtils.d(TAG, "[login event] " + info);
    }
}
