package com.zeus.sdk.plugin.ifc;

/**
 * Base of the channel plugins that hook the Application's start.
 */
public abstract class ApplicationListenerAdapter {

    /**
     * Does nothing by default; a plugin overrides it to do work at app start.
     */
    public void onProxyCreate() {
    }
}
