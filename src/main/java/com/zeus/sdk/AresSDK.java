/*
 * Singleton linking the game Activity to the SDK. init stores the activity and init listener;
 * getSDKParams reads the settings file once through ZeusSDK's application context, so it needs
 * ZeusSDK.init first rather than this class's init. setMarketAward arms a one-shot award that the
 * next onResume pays, and onDestroy drops both the activity and any award still armed. onResult
 * sends every result to the listener's onPayResult.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.param.SDKParams;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Holds the game activity and its init listener, and takes the activity's lifecycle.
 */
public class AresSDK {

    private static final String TAG = AresSDK.class.getName();

    /**
     * The SDK settings file in the app's assets.
     */
    private static final String SETTINGS_FILE = "ares_sdk.properties";

    private static AresSDK sInstance;

    private Activity mContext;

    private AresInitListener mInitListener;

    private SDKParams mSDKParams;

    /**
     * Paid once when the player comes back from the store page.
     */
    private AresAwardCallback mMarketAward;

    private AresSDK() {
    }

    public static AresSDK getInstance() {
        if (sInstance == null) {
            sInstance = new AresSDK();
        }
        return sInstance;
    }

    public void init(Activity context, AresInitListener listener) {
        mContext = context;
        mInitListener = listener;
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * Read once from the settings file.
     */
    public SDKParams getSDKParams() {
        if (mSDKParams == null) {
            Properties values = new Properties();
            // The failure of any step, including a missing file or ZeusSDK.getContext() still
            // being null, is thrown inside this try and caught below.
            try (Reader reader = new InputStreamReader(ZeusSDK.getInstance().getContext().getAssets().open(SETTINGS_FILE), StandardCharsets.UTF_8)) {
                values.load(reader);
            } catch (Exception e) {
                LogUtils.e(TAG, "[read sdk params failed] ", e);
            }
            // Built even after a failure, so empty params are cached for good: every lookup then
            // returns null and the file is never read again.
            mSDKParams = new SDKParams(values);
        }
        return mSDKParams;
    }

    public void onResult(int code, String msg) {
        LogUtils.d(TAG, "[result] code=" + code + ",msg=" + msg);
        if (mInitListener != null) {
            // The code reaches the listener as a pay result, never an init or login one; with no
            // listener it is only logged.
            mInitListener.onPayResult(code, msg);
        }
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        // A Handler on the main looper is made on each call, so the runnable runs on the UI thread
        // after delayMillis whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void setMarketAward(AresAwardCallback award) {
        mMarketAward = award;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        if (mMarketAward != null) {
            // The field is cleared before the callback runs, so this award is paid once, and a new
            // award that onAward arms stays for the next resume.
            AresAwardCallback award = mMarketAward;
            mMarketAward = null;
            award.onAward("");
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        // getContext returns null from here on, and an award not yet paid is dropped unpaid.
        mContext = null;
        mMarketAward = null;
    }
}
