/*
 * Receives an award; AresSDK.onResume passes an empty message.
 */
package com.zeus.sdk.base;

public interface AresAwardCallback {

    void onAward(String msg);
}
