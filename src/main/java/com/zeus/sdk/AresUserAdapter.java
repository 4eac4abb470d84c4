package com.zeus.sdk;

/**
 * Base of the channel user plugins; a plugin overrides what it supports.
 */
public abstract class AresUserAdapter {

    public void exit() {
    }

    /**
     * Defaults to false, so AresPlatform.exitSDK skips exit unless a plugin overrides both
     * methods.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
