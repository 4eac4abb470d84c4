/*
 * Process-wide holder of the application Context: init keeps context.getApplicationContext()
 * rather than the given context, and getContext returns null until init has run, as
 * AresApplication.onCreate does.
 */
package com.zeus.core;

import android.content.Context;

public class ZeusSDK {

    private static ZeusSDK sInstance;

    private Context mContext;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusSDK();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
