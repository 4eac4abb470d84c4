// Stand-in for the ad SDK (the ad service is not had here). Each shown ad is a plain placeholder
// view, one colour a kind, that stays until it is closed: by a tap on it or Back (the player's
// close), or by closeAd, hideNativeAd or exit. Ads are ready after init; a kind is not ready while
// one of it shows. The player's close of a reward ad reports (VIDEO, ON_REWARD), of an
// interstitial video (INTERSTITIAL, ON_REWARD). No-ad amount, include-ad and ad-tip come from the
// SDK settings file; the paid total is billing data: 0 unless a test sets it. Logs under "AresAdSdk".
package com.zeus.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.tools.SdkTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AresAdSdk {

    public static final String TAG = "AresAdSdk";

    private enum Kind {
        BANNER(AdType.BANNER, Color.rgb(33, 90, 200), false),
        INTERSTITIAL(AdType.INTERSTITIAL, Color.rgb(200, 100, 20), false),
        INTERSTITIAL_VIDEO(AdType.INTERSTITIAL, Color.rgb(120, 40, 160), true),
        REWARD(AdType.VIDEO, Color.rgb(30, 130, 60), true),
        NATIVE(null, Color.rgb(0, 110, 120), false);

        final AdType type;
        final int color;
        final boolean rewards;

        Kind(AdType type, int color, boolean rewards) {
            this.type = type;
            this.color = color;
            this.rewards = rewards;
        }
    }

    private static AresAdSdk sInstance;

    private static float sPayAmount = 0;

    private boolean mInited = false;

    private IAdCallbackListener mCallbackListener;

    /**
     * The ads on screen, in the order they were shown.
     */
    private final LinkedHashMap<Kind, View> mShowing = new LinkedHashMap<Kind, View>();

    public static AresAdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AresAdSdk();
        }
        return sInstance;
    }

    /**
     * For tests only: the total the player has paid.
     */
    public static void setPayAmount(float amount) {
        sPayAmount = amount;
    }

    public void init(Activity activity, IAdListener listener) {
        mInited = true;
        Log.d(TAG, "init");
        listener.onInitResult(0, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mCallbackListener = listener;
    }

    public void showBannerAd(Activity activity, int gravity, String posId) {
        show(activity, Kind.BANNER, posId, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void showInterstitialAd(Activity activity, String posId) {
        show(activity, Kind.INTERSTITIAL, posId, fullScreen());
    }

    public void showInterstitialVideoAd(Activity activity, String posId) {
        show(activity, Kind.INTERSTITIAL_VIDEO, posId, fullScreen());
    }

    public void showRewardAd(Activity activity, String posId) {
        show(activity, Kind.REWARD, posId, fullScreen());
    }

    public AdType hasRewardAd(Activity activity, String posId) {
        return isReady(Kind.REWARD) ? AdType.VIDEO : AdType.NONE;
    }

    /**
     * x and y are the centre of the ad.
     */
    public void showNativeAd(Activity activity, String posId, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = x - width / 2;
        params.topMargin = y - height / 2;
        show(activity, Kind.NATIVE, posId, params);
    }

    public boolean hasNativeAd(Activity activity, String posId) {
        return isReady(Kind.NATIVE);
    }

    public void hideNativeAd() {
        close(Kind.NATIVE, false);
    }

    /**
     * NONE closes every ad.
     */
    public void closeAd(AdType type) {
        for (Kind kind : new ArrayList<Kind>(mShowing.keySet())) {
            if (type == AdType.NONE || kind.type == type) {
                close(kind, false);
            }
        }
    }

    /**
     * Closes the latest full-screen or native ad, as the player's close; a banner stays.
     */
    public boolean onBackPressed() {
        List<Kind> kinds = new ArrayList<Kind>(mShowing.keySet());
        for (int i = kinds.size() - 1; i >= 0; i--) {
            if (kinds.get(i) != Kind.BANNER) {
                close(kinds.get(i), true);
                return true;
            }
        }
        return false;
    }

    public void exit() {
        closeAd(AdType.NONE);
        Log.d(TAG, "exit");
    }

    public float getNoAdAmount() {
        return Float.parseFloat(AresSDK.getInstance().getSDKParams().getString("no_ad_amount"));
    }

    public float getPayAmount() {
        return sPayAmount;
    }

    public boolean isIncludeAd() {
        return SdkTools.swichState("include_ad");
    }

    public boolean showAdTip() {
        return SdkTools.swichState("ad_tip");
    }

    private boolean isReady(Kind kind) {
        return mInited && !mShowing.containsKey(kind);
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void show(Activity activity, final Kind kind, String posId, FrameLayout.LayoutParams params) {
        if (!isReady(kind)) {
            Log.d(TAG, kind + " not ready");
            return;
        }
        TextView view = new TextView(activity);
        view.setText("AD " + kind + " " + posId + " (tap to close)");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(kind.color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(kind, true);
            }
        });
        activity.addContentView(view, params);
        mShowing.put(kind, view);
        Log.d(TAG, "show " + kind + " " + posId);
    }

    private void close(Kind kind, boolean byPlayer) {
        View view = mShowing.remove(kind);
        if (view == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        Log.d(TAG, "close " + kind);
        if (byPlayer && kind.rewards && mCallbackListener != null) {
            mCallbackListener.onAdCallback(kind.type, AdCallbackType.ON_REWARD, kind.name());
        }
    }
}
