// Part of the ad SDK stand-in (the ad service is not had here).
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    ON_REWARD
}
