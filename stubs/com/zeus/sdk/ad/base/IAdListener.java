// Part of the ad SDK stand-in (the ad service is not had here).
package com.zeus.sdk.ad.base;

public interface IAdListener {

    void onAward(String msg);

    void onInitResult(int result, String msg);
}
