/*
 * Connects a Cocos game to the AnyThink ad SDK on Android, covering banner, native, rewarded
 * video, interstitial and splash ads, and forwards events to TalkingData. The game calls the
 * public methods with placement ids. View work is posted to the UI thread with runOnUiThread, and
 * results go back to the game as JavaScript strings evaluated on the GL thread through
 * Cocos2dxJavascriptJavaBridge. Loaded reward and interstitial ads are kept in maps, so a show
 * call either uses a cached ad or starts a load, and closing an ad of either kind starts a new
 * load. Native ads keep a per-id state in mapNativeShow that showNativeAd checks before it places
 * and renders anything.
 */
package com.cynovia.minigame.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.tendcloud.tenddata.TCAgent;
import com.cynovia.minigame.app.NativeDemoRender;
import com.cynovia.minigame.app.SplashAdShowActivity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TopOnAdSdk {

    /**
     * Log tag for the reward, native, splash and interstitial paths; the banner methods log under
     * a fixed literal tag instead.
     */
    private static String TAG=TopOnAdSdk.class.getName();

    /**
     * Host activity, used to build views and SDK objects and to post UI work; appActivity holds
     * the same object, cast so that GL-thread calls are possible.
     */
    private Activity activity;
    private AppActivity appActivity;

    /**
     * banner广告相关
     */
    private FrameLayout mBannerFrameLayout;
    /**
     * Separate container for the turntable banner, so it can be shown, hidden or removed without
     * touching mBannerFrameLayout. It is null until the first loadTurntableBanner, and null again
     * after closeTurntableBanner("close") detaches it.
     */
    private FrameLayout mBannerTurntableFrameLayout;

    /**
     * 原生广告相关
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * showNativeAd sets this when the cache is empty and clears it when an ad is shown. Every
     * loader's onNativeAdLoaded reads this one field, so the flag is shared by all native
     * placements, not kept per id.
     */
    private Boolean showNativeOnLoad=false;
    /**
     * Holds the container placed for each native id. closeInformation stores null for a detached
     * container rather than removing the key.
     */
    private Map<String, FrameLayout> mapNativeds=new HashMap<String, FrameLayout>();//原生
    /**
     * Replaced on every loadNativeAd call; showNativeAd renders with whichever renderer is current
     * at that time.
     */
    private NativeDemoRender anyThinkRender;

    /**
     * The cast below throws ClassCastException unless the activity is an AppActivity. Nothing is
     * loaded at construction time.
     */
    public TopOnAdSdk(Activity activity) {

        this.activity=activity;

        //获取对象
        appActivity= (AppActivity) this.activity;
    }

    /**
     * 加载banner广告
     *
     * @param bannerAdId
     */
    public void loadBanner(String bannerAdId) {
        // Only the first call builds the container, attaches the banner view and loads bannerAdId.
        // Later calls only make the existing container visible again, so a different id passed in
        // a later call is never loaded.
        Log.i("BannerAdActivity", "bannerAdId：" + bannerAdId);

        // The view is created on the caller's thread before the UI post, and it goes unused when
        // the container already exists.
        ATBannerView mBannerView=new ATBannerView(this.activity);

        // The container spans the full width, is 300 raw pixels tall (not dp), and is pinned to
        // the bottom centre of the content view.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerFrameLayout==null){
                    mBannerFrameLayout = new FrameLayout(activity, null);
                    mBannerFrameLayout.setVisibility(View.VISIBLE);
                    // addContentView layers the container over the existing content rather than
                    // replacing it.
                    activity.addContentView(mBannerFrameLayout, params);
                    mBannerFrameLayout.addView(mBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // Every callback only logs, except onBannerClose, which hides the container.
                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            Log.i("BannerAdActivity", "onBannerLoaded");
                        }

                        @Override
                        public void onBannerFailed(AdError adError) {
                            Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
                        }

                        @Override
                        public void onBannerShow(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                        }

                        @Override
                        public void onBannerClose(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                            // The container is hidden rather than removed, so the next loadBanner
                            // takes the else branch and shows the same banner again.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mBannerFrameLayout!=null){
                                        mBannerFrameLayout.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError adError) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
                        }
                    });

                    // The unit id and the listener are both set before loadAd, so the request
                    // targets bannerAdId and its callbacks reach the listener above.
                    mBannerView.setUnitId(bannerAdId);


                    mBannerView.loadAd();

                }else{
                    // The existing banner is reused as it is, with no new request.
                    mBannerFrameLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 关闭banner广告
     */
    public void closeBanner() {
        // This only hides the container; the banner view stays attached and loaded for the next
        // loadBanner.
        Log.i("BannerAdActivity", "onBannerClose");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerFrameLayout!=null){
                    mBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * 加载转盘banner广告
     */
    public void loadTurntableBanner(String bannerAdId) {
        // Follows the same flow as loadBanner, but uses mBannerTurntableFrameLayout. Because
        // closeTurntableBanner can remove that container entirely, the next call here can build
        // and load a new banner.
        Log.i("BannerAdActivity", "bannerAdId：" + bannerAdId);

        ATBannerView mBannerView=new ATBannerView(this.activity);

        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null field, either at first use or after a full close, is the only case that
                // builds a view and requests an ad.
                if(mBannerTurntableFrameLayout==null){
                    mBannerTurntableFrameLayout = new FrameLayout(activity, null);
                    mBannerTurntableFrameLayout.setVisibility(View.VISIBLE);
                    activity.addContentView(mBannerTurntableFrameLayout, params);
                    mBannerTurntableFrameLayout.addView(mBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            Log.i("BannerAdActivity", "onBannerLoaded");
                        }

                        @Override
                        public void onBannerFailed(AdError adError) {
                            Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
                        }

                        @Override
                        public void onBannerShow(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                        }

                        @Override
                        public void onBannerClose(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mBannerTurntableFrameLayout!=null){
                                        mBannerTurntableFrameLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError adError) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
                        }
                    });

                    mBannerView.setUnitId(bannerAdId);


                    mBannerView.loadAd();
                }else{
                    mBannerTurntableFrameLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 关闭转盘banner广告
     */
    public void closeTurntableBanner(String type) {
        // A type of "close" detaches the container and nulls the field, so the next
        // loadTurntableBanner loads a new banner. Any other type only hides it. The type is
        // dereferenced inside the UI runnable, so a null type throws there.
        Log.i("BannerAdActivity", "onBannerClose");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerTurntableFrameLayout!=null){
                    if(type.equals("close")){
                        // The field is nulled only when the container has a parent. A container
                        // without one keeps its reference and is left unchanged.
                        if (mBannerTurntableFrameLayout.getParent() != null) {

                            ((ViewGroup) mBannerTurntableFrameLayout .getParent()).removeView(mBannerTurntableFrameLayout );
                            mBannerTurntableFrameLayout =null;
                        }
                    }else {
                        mBannerTurntableFrameLayout .setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * 激励广告
     */
    private Map<String, ATRewardVideoAd> mapATRewardVideoAd=new HashMap<>();
    /**
     * The map above stores loaded reward ads keyed by placement id, and an entry appears only in
     * onRewardedVideoAdLoaded. When adType is "reload", the ad is shown as soon as it loads; any
     * other value, such as "CSJ" in the callers here, only caches it.
     */
    public void loadRewardVideoAd(String adType,String rewardAdId) {
        Log.i(TAG, "rewardAdId" + rewardAdId);

        // Each call creates a new ATRewardVideoAd, which replaces the map entry for this id once
        // it loads.
        ATRewardVideoAd mRewardVideoAd=new ATRewardVideoAd(activity, rewardAdId);

        String userid = "test_userid_001";
        // Each load passes a fixed user id with empty custom data.
        mRewardVideoAd.setUserData(userid, "");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            // Set by onReward. A video closed before it grants nothing.
            private boolean rewarded = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");

                // Because the ad is stored only after loading, showRewardVideoAd's null check can
                // tell whether an ad for this id has ever loaded.
                mapATRewardVideoAd.put(rewardAdId,mRewardVideoAd);
                // When showRewardVideoAd finds a cached ad that is not ready, it reloads with
                // "reload", and this branch shows the ad once it arrives.
                if(adType.equals("reload")){
                    showRewardVideoAd(rewardAdId);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());

                String js;

                // The placement id b5f1e70602e950 reports to the loginScene component's
                // dailyenvelope; every other id reports to gametype's androidsdk. The value -1
                // tells the game that playback failed.
                if(rewardAdId.equals("b5f1e70602e950")){
                    js = "cc.find('Canvas').getComponent('loginScene').dailyenvelope(-1);";
                }else{
                    js = "cc.find('Canvas').getComponent('gametype').androidsdk(-1);";
                }

                // evalString has to run on the GL thread, so the script is posted there instead of
                // being evaluated inside this callback.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                // The game learns of a finished reward video only here: the placement id passed on
                // close once onReward has come, else -1. The script runs on the GL thread, where
                // the Cocos engine evaluates it.
                String result = rewarded ? "'" + rewardAdId + "'" : "-1";
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String js;

                        if(rewardAdId.equals("b5f1e70602e950")){
                            js = "cc.find('Canvas').getComponent('loginScene').dailyenvelope(" + result + ");";
                        }else{
                            js = "cc.find('Canvas').getComponent('gametype').androidsdk(" + result + ");";
                        }

                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

                //然后重新加载广告 ("CSJ", not "reload": the next ad is only cached)
                if(!rewardAdId.equals("b5f1e70602e950")){
                    loadRewardVideoAd("CSJ",rewardAdId);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());

            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward:\n" + entity.toString());
                // onRewardedVideoAdClosed reads this flag. It lives in this listener instance, so
                // every newly created ad starts unrewarded.
                rewarded = true;

            }

        });
        // load returns at once, and the outcome arrives through the listener set above.
        mRewardVideoAd.load();



    }

    /**
     * 展示rewardAdId广告
     */
    public void showRewardVideoAd(String rewardAdId){

        Log.i(TAG, "rewardAdId" + rewardAdId);
        // There are three cases. A ready cached ad is shown. A cached ad that is not ready
        // triggers a reload with "reload", so it shows on load. With no cached ad, the game gets
        // androidsdk(-1) immediately and an ad is cached without being shown.
        if(mapATRewardVideoAd.get(rewardAdId)!=null){
            if (mapATRewardVideoAd.get(rewardAdId).isAdReady()) {
                mapATRewardVideoAd.get(rewardAdId).show(activity,rewardAdId);
            } else {
                loadRewardVideoAd("reload",rewardAdId);
            }
        }else{
            String js = "cc.find('Canvas').getComponent('gametype').androidsdk(-1);";
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                }
            });

            // The "CSJ" load only fills the cache, so the game must call show again once it wants
            // the ad.
            loadRewardVideoAd("CSJ",rewardAdId);
        }
    }

    /**
     * 原生广告
     */
    private Map<String,Integer> mapNativeShow=new HashMap<>();
    /**
     * Holds the ATNative loader for each native id. Every loadNativeAd call replaces it, and
     * showNativeAd takes cached ads from it.
     */
    private Map<String,ATNative> mapATNative=new HashMap<>();

    /**
     * Every call replaces the shared renderer and the shared ATNativeAdView, so a later
     * showNativeAd renders into the newest view, whatever id that view was created for.
     */
    public void loadNativeAd(String nativeAdId) {
        Log.i(TAG, "nativeId" + nativeAdId);

        anyThinkRender= new NativeDemoRender(activity);
        ATNative atNatives = new ATNative(activity, nativeAdId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                //Trigger onNativeAdLoaded() callback after ad cached successfully.

                Log.i(TAG, "onNativeAdLoaded:" +nativeAdId);

                //显示缓存广告
                if(showNativeOnLoad){
                    // This is reached only after showNativeAd found the cache empty and set
                    // showNativeOnLoad.
                    showNativeAd(nativeAdId);
                }

                //给这个广告的状态标记为1,表示已加载
                mapNativeShow.put(nativeAdId,1);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed load changes neither the state map nor showNativeOnLoad, so a pending
                // show stays pending until some later load succeeds.
                Log.i(TAG, "onNativeAdLoadFail, " + adError.printStackTrace());
            }
        });

        Map<String, Object> localMap = new HashMap<String, Object>();
        // The image width is the screen width minus 10 dp of margin on each side, and the height
        // is 200 dp minus the same 20 dp. At density 2 on a 1080-pixel-wide screen, dip2px(10) is
        // 20 and dip2px(200) is 400, giving 1040 by 360 pixels.
        localMap.put("tt_image_width", activity.getResources().getDisplayMetrics().widthPixels - dip2px(10) * 2);
        localMap.put("tt_image_height", dip2px(200) - dip2px(10) * 2);

        //Holding ATNativeAdView
        anyThinkNativeAdView = new ATNativeAdView(activity);
        // Local image size. 自定义局部图片大小
        atNatives.setLocalExtra(localMap);

        // The loader is stored just after the request is made, so mapATNative always holds the
        // newest loader for the id.
        atNatives.makeAdRequest();

        //保存广告
        mapATNative.put(nativeAdId,atNatives);

    }

    /**
     * 广告展示
     * @param nativeAdId
     */
    public void showNativeAd(String nativeAdId){
        // Nothing happens unless the id's state is exactly 1. Integer.valueOf(1).equals avoids
        // unboxing a null for ids that were never loaded, so states 0 and 2 and unknown ids fall
        // through silently.
        Log.d(TAG, "showNative"+nativeAdId);

        //先查看这个广告是否加载
        if(Integer.valueOf(1).equals(mapNativeShow.get(nativeAdId))){
            //先判断是否有了这个广告对象。如果有先销毁对象
            if(mapNativeds.get(nativeAdId)!=null){
                // A container left from an earlier show of this id is removed first, and
                // closeInformation also starts a new load for the id.
                closeInformation(nativeAdId);
            }

            // 2. Get one of offers in AnyThink cache.
            NativeAd nativeAd = mapATNative.get(nativeAdId).getNativeAd();
            // An empty cache starts a reload with showNativeOnLoad set, so the ad appears once it
            // arrives.
            if(nativeAd == null) {//应该是广告缓存中没有了
                // On this path two requests start, one from loadNativeAd and one from
                // closeInformation, and closeInformation detaches any container for the id on the
                // UI thread.
                showNativeOnLoad=true;
                loadNativeAd(nativeAdId);

                closeInformation(nativeAdId);
            } else {
                Log.i(TAG, "this placement no cache!");
                showNativeOnLoad=false;

                //如果没有画上去，先初始化
                if(anyThinkNativeAdView.getParent()==null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An earlier show may have placed it since this one was posted.
                            if(anyThinkNativeAdView.getParent()!=null) return;
                            // Both the container and the ad view inside it span the screen width
                            // in pixels and are 200 dp tall, sitting at the bottom centre.
                            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, dip2px(200));
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            FrameLayout mNativeFrameLayout = new FrameLayout(activity, null);
                            mNativeFrameLayout.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, dip2px(200)));
                            // Only after the view is attached is its container recorded and the
                            // state raised to 2, both on the UI thread.
                            activity.addContentView(mNativeFrameLayout, params);
                            //保存对象
                            mapNativeds.put(nativeAdId,mNativeFrameLayout);

                            //修改该广告展示状态=2
                            mapNativeShow.put(nativeAdId,2);
                        }
                    });

                }

                //显示广告
                Log.i(TAG, nativeAd+"=====");
                // These event callbacks only log; clicks and impressions do not reach the game.
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {

                        Log.i(TAG, "native ad onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        Log.i(TAG, "native ad onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {

                        Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                    }
                });

                // Used for dislike callback. 接收点击dislike或广告关闭的回调
                activity.runOnUiThread(new Runnable() {

                    // runOnUiThread keeps posting order, so the container runnable above runs
                    // before this one, and the view is attached before it is rendered into.
                    @Override
                    public void run() {
                        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                // Closing from the ad's own button removes the container and loads
                                // a replacement, because closeInformation always reloads.
                                Log.i(TAG, "native ad onAdCloseButtonClick");
                                //关闭这个广告
                                closeInformation(nativeAdId);

                            }

                        });

                        // 4. Render AnyThink ad view with your own view including ad resources and interactions.
                        //渲染ATNativeAdView
                        try {
                            // A rendering error is logged, and the unrendered view is neither made
                            // visible nor prepared.
                            nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception e){
                            Log.i(TAG, "renderAdView failed", e);
                            return;
                        }

                        // 5. Fill assets into view and make them interactive.
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // prepare wires up the renderer's click view, and it runs only when
                        // rendering succeeded.
                        nativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);

                    }
                });

            }
        }
    }

    /**
     * 关闭原生广告
     */
    public void closeInformation(String nativeAdId){
        // Detaching the view and setting the state to 0 happen later on the UI thread. The reload
        // at the end starts at once on the caller's thread, whether or not anything was shown.
        Log.i(TAG, "关闭信息流广告"+nativeAdId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapNativeds.get(nativeAdId) != null) {
                    if(mapNativeds.get(nativeAdId).getParent()!=null){
                        ((ViewGroup)mapNativeds.get(nativeAdId).getParent()).removeView(mapNativeds.get(nativeAdId));
                        // The key is kept with a null value, which later null checks treat the
                        // same as a missing entry.
                        mapNativeds.put(nativeAdId,null);
                        //修改该广告展示状态=0
                        mapNativeShow.put(nativeAdId,0);
                    }

                }
            }
        });

        loadNativeAd(nativeAdId);
    }


    /**
     * 开屏广告
     */
    public void loadSplashAd(String splashAdId){

        // SplashAdShowActivity loads and shows the splash ad, receiving the id in the "splashAdId"
        // extra.
        Log.d(TAG, "splashAdId:"+splashAdId);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent splashAdShowActivity=new Intent(activity, SplashAdShowActivity.class);
                splashAdShowActivity.putExtra("splashAdId",splashAdId);
               activity.startActivity(splashAdShowActivity);
            }
        });

    }

    /**
     * 插屏广告
     */
    private Map<String,ATInterstitial> mapATInterstitial=new HashMap<>();
    /**
     * Interstitials are cached in mapATInterstitial under num, not under the ad id, so two ids
     * that share a num overwrite the same slot. On close, num "1" reports to androidsdk and any
     * other num reports to givetype.
     */
    public void loadVideo(String videoAdId,String num){

        ATInterstitial mInterstitialAd=new ATInterstitial(activity, videoAdId);
        mInterstitialAd.load();

        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                Log.i(TAG, "onInterstitialAdLoaded"+videoAdId);

                // The ad is cached under num, and the game learns that this id is ready through
                // givetype with the id quoted.
                mapATInterstitial.put(num,mInterstitialAd);
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String js = "cc.find('Canvas').getComponent('gametype').givetype('" + videoAdId + "');";
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

                //Interstitial Ad is loaded, and will trigger callback here.
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace());
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load is reported as the quoted string, givetype('-11'), not as
                        // a number.
                        String js = "cc.find('Canvas').getComponent('gametype').givetype('" + -11 + "');";
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
                //When the ad is clicked, this callback will be triggered.
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
                //When the Ad is displayed, this callback will be triggered.
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
                //The Ad is closed, and will trigger the callback

                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both branches pass the ad id quoted, so the game receives a string for a
                        // close and for a load alike.
                        String js;
                        //告诉cocos广告已关闭
                        if(num.equals("1")){
                         js = "cc.find('Canvas').getComponent('gametype').androidsdk('" + videoAdId + "');";

                        }else{
                            js = "cc.find('Canvas').getComponent('gametype').givetype('" + videoAdId + "');";
                        }

                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

                //重新加载广告
                loadVideo(videoAdId,num);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
                //When the Ad start to play, the callback will be triggered.
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
                //When the Ad complete playing, this callback will be triggered.
            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + errorCode.printStackTrace());
                //There are some error when playing the ad.
            }
        });



    }

    /**
     * 展示插屏广告
     */
    public void  showVideo(String videoAdId,String num){
        Log.i(TAG, "onInterstitialAdShow:" + videoAdId);

        // A cached ad that is not ready is neither shown nor reloaded. Only an empty slot for num
        // starts a load, and that load does not show the ad; it only calls givetype when it
        // finishes.
        if(mapATInterstitial.get(num)!=null){
            if (mapATInterstitial.get(num).isAdReady()) {
                mapATInterstitial.get(num).show(activity,videoAdId);
            }
        }else{
            loadVideo(videoAdId,num);
        }

    }


    /**
     * TalkingData事件统计
     */
    public void umTrack(String event){
        // Forwards the event name to TalkingData with no extra parameters.
        TCAgent.onEvent(activity,event);
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating.
     * At density 2.75, 10 dp is 27.5, plus 0.5 gives 28.
     */
    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The number reaches GameInit's retogencon as a quoted string on the GL thread, so 3 becomes
     * retogencon('3').
     */
    public void callJs(int num) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "cc.find('Canvas').getComponent('GameInit').retogencon('"+num+"');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);

            }
        });
    }
}
