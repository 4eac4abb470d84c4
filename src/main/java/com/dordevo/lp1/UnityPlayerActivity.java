/*
 * Hosts a UnityPlayer view as the whole screen and passes lifecycle, input, configuration and
 * memory events to it and to the Ares SDK singletons. Public methods offer payment, ads, store
 * rating, gift codes, sharing, analytics and toasts. Results from the SDK arrive later in
 * callbacks, which reply to the game with UnityPlayer.UnitySendMessage to the "IAPHelper" object.
 * onCreate must run first: it creates mUnityPlayer, fills productList and registers the SDK
 * listeners. productList and the back-key flag are the state the methods share.
 */
package com.dordevo.lp1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends Activity{

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    // 判断是否第一次按退出键，是则弹Toast提示，2秒钟之内再按下第二次退出键，则退出应用
    private boolean mBackKeyPressed = false;
    /**
     * Maps scene ids "1" to "7" to product names and is filled in onCreate. An id outside that
     * range gives a null product name in Purchase.
     */
    HashMap<String,String> productList = new HashMap<>();
    /**
     * Builds a one-item order and hands it to AresPlatform.pay. The outcome arrives later in the
     * onPayResult listener registered in onCreate, not here.
     */
    public void Purchase(String sceneId) {
        if(!getSDKSwitch("pay_estimate")){
            showAndroidToastShort("功能暂未开放");
        }
        // Price defaults to 6 and two ids override it. For example, "7" gives 24 with the
        // description replaced by the bundle text, "1" gives 3, and "4" gives 6 with the
        // description taken from productList.
        int price = 6;
        String productDesc = productList.get(sceneId);
        if(sceneId.equals("7")){
            price = 24;
            productDesc = "七折特惠";
        }
        else if(sceneId.equals("1")){
            price = 3;
        }
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setPrice(price);
        params.setProductId(sceneId);
        // The product name always comes from productList, even for "7", whose description is set
        // separately above.
        params.setProductName(productList.get(sceneId));
        params.setProductDesc(productDesc);
        AresPlatform.getInstance().pay(this, params);
        Log.w("333", "#### purchase : " + sceneId);
    }

    public void closeAllAds(){
        AresAdSdk.getInstance().closeAd(AdType.NONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events would otherwise go to onKeyMultiple, which is not overridden
        // here, so they are passed straight to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns "versionName(channel)". If the package lookup throws, the result falls back to the
     * channel name alone.
     */
    public String getChannelAndVersion() {
        String result = SdkTools.getChannelName();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            result = packageInfo.versionName + "(" + SdkTools.getChannelName() + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getCustomConfig() {
        return SdkTools.getCustomParam();
    }

    /**
     * Centres a native ad on the screen at 70% of the screen size. For a 1080x1920 display this
     * gives centre (540, 960) and size 756x1344, because the int cast truncates 0.7 × width and
     * height.
     */
    public void getNativeAdsInfo(String posId) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        AresAdSdk.getInstance().showNativeAd(this, posId, screenWidth/2, screenHeight/2, (int)(screenWidth*0.7F), (int)(screenHeight*0.7F));
    }

    public float getNoAdsAmount(){
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public float getPayAmount(){
        return AresAdSdk.getInstance().getPayAmount();
    }

    /**
     * Reads a named feature switch from SdkTools and logs the name and result before returning it.
     */
    public boolean getSDKSwitch(String str) {
        boolean ret = SdkTools.swichState(str);
        Log.d("333","get switch : " +str + "  ret : "+ret);
        return ret;
    }

    /**
     * The award callback tells the game that the rating succeeded and shows a confirmation toast.
     */
    public void gotoStore() {
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String s) {
                UnityPlayer.UnitySendMessage("IAPHelper","rattingSucc","");
                ToastUtils.showShort(UnityPlayerActivity.this,"评价成功，森林列车已经解锁");
            }
        });
    }

    /**
     * True when hasRewardAd reports any ad type other than NONE.
     */
    public boolean hasAdsJili(String posId) {
        return AresAdSdk.getInstance().hasRewardAd(this,posId)!=AdType.NONE;
    }

    public boolean hasNativeAds(String posId) {
        boolean ret = AresAdSdk.getInstance().hasNativeAd(this, posId);
        // A missing ad is only logged; the caller decides what to do with false.
        if(!ret)Log.w("333", "广告未就绪");
        return ret;
    }

    public void hideAdsBanner() {
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public void hideNativeAds() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    public boolean isAdsPackage(){
        return AresAdSdk.getInstance().isIncludeAd();
    }

    public boolean isShowNoAds(){
        return AresAdSdk.getInstance().showAdTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The SDK sees the result before the activity's own handling.
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // Unity is told about the new configuration after both the SDK and the framework have
        // handled it.
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Filled before anything else, so productList lookups in Purchase find names once the
        // activity exists.
        productList.put("1","解锁森林列车");
        productList.put("2", "解锁甜品乐园");
        productList.put("3","解锁海底世界");
        productList.put("4","解锁底下考古");
        productList.put("5","解锁探索宇宙");
        productList.put("6","解锁神秘冰川");
        productList.put("7","解锁全部主题");

        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Every later lifecycle, input and memory override uses mUnityPlayer without a null check,
        // so it must be created here.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("MainActivity","init result.code:"+code+";msg:"+msg);
            }
            @Override
            public void onLoginResult(int i, AresToken aresToken) {

            }
            @Override
            public void onLogout() {

            }
            @Override
            public void onPayResult(int code, String msg) {
                Log.d("MainActivity","pay result. code:"+code+";msg:"+msg);
                // Code 10 is success. Codes 11, 33 and 34 all send RequestFailed with an empty
                // message and show msg in a toast. Any other code is only logged.
                switch (code){
                    case 10://支付成功
                        // On success msg is parsed as JSON, and its orderID and productId fields
                        // are reported to SdkTools. productId is then passed to the game's
                        // BuyProductCallback.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        SdkTools.gameReceivePayResultEvent(jsonObject.getString("orderID"),jsonObject.getString("productId"));
                        Log.w("333","#### purchase succ : " + msg);
                        UnityPlayer.UnitySendMessage("IAPHelper","BuyProductCallback",jsonObject.getString("productId"));
                        showAndroidToastShort("支付成功");
                        break;
                    case 11:
                        UnityPlayer.UnitySendMessage("IAPHelper","RequestFailed","");
                        showAndroidToastShort("支付失败，"+msg);
                        break;
                    case 33:
                        UnityPlayer.UnitySendMessage("IAPHelper","RequestFailed","");
                        showAndroidToastShort("支付失败，"+msg);
                        break;
                    case 34:
                        UnityPlayer.UnitySendMessage("IAPHelper","RequestFailed","");
                        showAndroidToastShort("支付失败，"+msg);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onSwitchAccount(AresToken aresToken) {

            }
        });

        // Only code 10 is acted on: the whole msg is forwarded unparsed to the game's checkpay
        // handler. Other codes are ignored without logging.
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String msg) {
                if(code== 10){
                    Log.d("333", "## check pay : code="+code+", msg="+msg);
                    UnityPlayer.UnitySendMessage("IAPHelper","checkpay",msg);
                }
            }
        });

        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onAward(String s) {

            }

            @Override
            public void onInitResult(int result, String msg) {

            }
        });

        // Registered separately from init's IAdListener, whose callbacks are empty. Reward
        // notifications reach the game only through this listener.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String msg) {
                Log.d("333", "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType+ ",eventType="+ msg);

                //广告奖励
                if (adCallbackType == AdCallbackType.ON_REWARD) {

                    // A reward from either a video or an interstitial ad sends the same
                    // watchVideoSucc message. Rewards from other ad types are only logged.
                    if (adType == AdType.VIDEO) {
                        UnityPlayer.UnitySendMessage("IAPHelper","watchVideoSucc","");
                    } else if (adType == AdType.INTERSTITIAL) {
                        UnityPlayer.UnitySendMessage("IAPHelper","watchVideoSucc","");
                    }
                }
            }
        });

        // The SDK's onCreate runs last, after all listeners are registered.
        AresSDK.getInstance().onCreate();
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        AresSDK.getInstance().onDestroy();
        // Unity is destroyed before super.onDestroy, and the ad SDK exits only after the
        // activity's own teardown.
        mUnityPlayer.destroy();
        super.onDestroy();
        AresAdSdk.getInstance().exit();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The ad SDK may consume the back key first. Otherwise the first press shows a toast and
        // arms mBackKeyPressed for 2000 ms, and a second press inside that window calls exitSDK.
        // The Timer runs on its own thread and only clears the flag.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            boolean isDestroy = AresAdSdk.getInstance().onBackPressed();
            if(isDestroy) return true;
            if(!mBackKeyPressed) {
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                },2000);// 2秒钟内再按一次退出键的计时器
            }else {
                // The ad SDK is asked again on the second press, so it can still take the key
                // before the app exits.
                isDestroy = AresAdSdk.getInstance().onBackPressed();
                if(isDestroy) return true;
                AresPlatform.getInstance().exitSDK();
            }
        }
        // Unless the ad SDK consumed it, the key event, back included, is still passed to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // The SDK receives the intent before it replaces the activity's stored intent.
        AresSDK.getInstance().onNewIntent(intent);
        // Keep the latest intent available through getIntent().
        setIntent(intent);
    }

    // Pause Unity
    @Override protected void onPause()
    {
        // As in onStop and onDestroy, the SDK is notified before the framework and Unity.
        AresSDK.getInstance().onPause();
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        AresSDK.getInstance().onResume();
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        // Here the order is the reverse: super runs first, then the SDK, then Unity.
        super.onStart();
        AresSDK.getInstance().onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        AresSDK.getInstance().onStop();
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @SuppressLint("NewApi")
    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the RUNNING_CRITICAL level reaches Unity; milder trim levels are handled by super
        // alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public void shareAndroid() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the fixed greeting followed by the SdkTools custom parameter string.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "快来和小老鼠哆哆一起游玩世界吧！"+getCustomConfig());
        startActivity(Intent.createChooser(shareIntent, "趣味编程--小老鼠哆哆游世界"));
    }

    public void showAdsBanner(String posId){
        // Banner, interstitial and interstitial video share this gate: nothing is shown once the
        // paid amount reaches the no-ads amount. For example, paid 6 against a threshold of 6
        // shows no ad, and 3 against 6 does.
        if(getPayAmount()>=getNoAdsAmount())return;
        AresAdSdk.getInstance().showBannerAd(UnityPlayerActivity.this, Gravity.TOP, posId);
    }

    public void showAdsChaping(String posId) {
        if(getPayAmount()>=getNoAdsAmount())return;
        AresAdSdk.getInstance().showInterstitialAd(this,posId);
    }

    public void showAdsChapingVideo(String posId) {
        if(getPayAmount()>=getNoAdsAmount())return;
        AresAdSdk.getInstance().showInterstitialVideoAd(this, posId);
    }

    public void showAdsJili(String posId) {
        // Uses the same readiness test as hasAdsJili. When no ad is ready the user gets a toast
        // instead of a failure callback.
        if(AresAdSdk.getInstance().hasRewardAd(this, posId)!= AdType.NONE){
            AresAdSdk.getInstance().showRewardAd(this, posId);
        }else showAndroidToastShort("广告暂未就绪");
    }

    public void showAndroidToastLong(String info) {
        ToastUtils.showLong(UnityPlayerActivity.this,info);
    }

    public void showAndroidToastShort(String info) {
        ToastUtils.showShort(UnityPlayerActivity.this,info);
    }


    /**
     * Results return asynchronously: failure sends giftFail with an empty message and shows the
     * error text, and success passes the SDK's data string to giftSucc.
     */
    public void useGiftCode(String giftCode) {
        SdkTools.useRedemptionCode(giftCode, new DataCallback<String>() {
            @Override
            public void onFailed(int code, String msg) {
                Log.e("333", "Failed,code:"+code+" ,msg:"+msg);
                UnityPlayer.UnitySendMessage("IAPHelper","giftFail","");
                ToastUtils.showShort(UnityPlayerActivity.this,"兑换失败："+msg);
            }

            @Override
            public void onSuccess(String data) {
                Log.d("333", "## 礼包码兑换： "+data);
                UnityPlayer.UnitySendMessage("IAPHelper","giftSucc",data);
                ToastUtils.showShort(UnityPlayerActivity.this,"兑换成功");
            }
        });
    }

    public void weixinClick() {
        showAndroidToastLong("复制 Sample-Game 成功，请前往微信搜索关注！超多游戏福利尽在官方公众号，等你来领哦~");
        // The name is copied to the clipboard before the launch attempt, so it is in place
        // whatever startActivity does.
        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", "Sample-Game"));
        // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component opens that app's launcher
        // screen directly. NEW_TASK starts it in its own task.
        Intent wechatIntent = new Intent(Intent.ACTION_MAIN);
        // 启动微信
        wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing target app makes startActivity throw; the game goes on with the name copied.
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        wechatIntent.setComponent(cmp);
        try {
            startActivity(wechatIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the event id straight to the analytics agent and does not check it.
     */
    public void youmengJishu(String eventId) {
        AresAnalyticsAgent.onEvent(eventId);
    }
}
