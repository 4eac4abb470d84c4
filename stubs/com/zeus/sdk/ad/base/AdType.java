// Part of the ad SDK stand-in (the ad service is not had here).
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE, BANNER, VIDEO, INTERSTITIAL
}
