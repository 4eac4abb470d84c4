package com.zeus.sdk.param;

import java.util.Properties;

/**
 * The key/values of the SDK settings file.
 */
public class SDKParams {

    private final Properties mValues;

    public SDKParams(Properties values) {
        mValues = values;
    }

    /**
     * Null for a key the settings file lacks, or for every key when the file could not be read.
     */
    public String getString(String key) {
        return mValues.getProperty(key);
    }
}
