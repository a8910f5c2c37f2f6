/*
 * Requests one full-screen video ad from the ad SDK and keeps it until the caller shows it. It
 * reports lifecycle and download events to an optional ToutiaoHubCallback and to TCAgent.
 * Construction builds the TTAdNative request object, and loadFullVideoAd sends the request. The
 * listener either stores the returned ad or, on error, hands off to GetAdHelper.getFullScreenAd
 * with "GDT". showFullVideoAd only has an effect after a successful load has filled
 * mttFullVideoAd, and all three listeners read the shared activity, posID and callback fields.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.util.Log;

import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tendcloud.tenddata.TCAgent;

/**
 * 全屏视频广告，加载失败时转用GDT的全屏广告
 */
public class ToutiaoFullScreenVideoHub {


    /**
     * Set only in onFullScreenVideoAdLoad; it stays null until a load succeeds, and
     * showFullVideoAd checks that before showing.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Created once per instance in initTTSDKConfig from the shared TTAdManager; every loadAd call
     * reuses it.
     */
    private TTAdNative mTTAdNative;
    Activity activity;
    /**
     * The initializer runs before either constructor body, so this default is always replaced by
     * the posID argument.
     */
    private String posID = "945392489";
    /**
     * Left null by the two-argument constructor, which is why every callback call below is guarded
     * by a null check.
     */
    private ToutiaoHubCallback callback;

    public ToutiaoFullScreenVideoHub(Activity activity, ToutiaoHubCallback callback, String posID) {
        this.activity = activity;
        this.callback = callback;
        this.posID = posID;
        //创建TTAdNative对象，用于调用广告请求接口
        initTTSDKConfig();
    }


    /**
     * Same as the other constructor but without a callback, so only logging, TCAgent events and
     * the fallback happen.
     */
    public ToutiaoFullScreenVideoHub(Activity activity, String posID) {
        this.activity = activity;
        this.posID = posID;
        //创建TTAdNative对象，用于调用广告请求接口
        initTTSDKConfig();
    }

    /**
     * Must run before loadAd, since loadAd dereferences mTTAdNative; both constructors call it
     * after activity is set, because createAdNative receives the activity.
     */
    private void initTTSDKConfig() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        mTTAdNative = ttAdManager.createAdNative(activity);
    }


    /**
     * 可以用于获得详细广告类型
     */
    private String getAdType(int type) {
        // Maps the SDK's full-video type code to a log label; for example type 1 yields the
        // Playable label with "type=1" appended, and any code outside 0 to 2 falls through to the
        // unknown label.
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
        }
        return "未知类型+type=" + type;
    }


    /**
     * Shared by the download listener so the download-started event is sent once per active
     * download; onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;


    public void loadFullVideoAd() {
        // Always requests with orientation 1; the value goes straight into
        // AdSlot.Builder.setOrientation.
        loadAd(1);
    }

    public void showFullVideoAd() {
        // Both a loaded ad and Constants.showAd(activity) must hold; if either fails, nothing is
        // shown and only a log line is written.
        if (mttFullVideoAd != null && Constants.showAd(activity)) {
            //step5:在获取到广告后展示
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else Log.i("FullScreenVideoHub", "请先加载广告");
    }

    private void loadAd(int orientation) {
        // Builds the request from posID with deep links enabled; the result arrives asynchronously
        // in the listener below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posID)
                .setSupportDeepLink(true)
                .setOrientation(orientation)        //期望视频的播放方向
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("error", message);
                if (callback != null) {
                    callback.onError();
                }

                TCAgent.onEvent(activity, "视频广告加载失败  codeId = " + posID);

                // After reporting the failure, requests a full-screen ad through GetAdHelper with
                // "GDT", so a failed load here leads into that path.
                GetAdHelper.getFullScreenAd("GDT",activity);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i("FullScreenVideoHub", "FullVideoAd loaded  广告类型：" + getAdType(ad.getFullVideoAdType()));
                // Storing the ad is what enables showFullVideoAd; a later successful load replaces
                // the earlier one.
                mttFullVideoAd = ad;


                //step5:设置广告互动监听回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i("FullScreenVideoHub", "FullVideoAd show");
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        TCAgent.onEvent(activity, "视频广告展示 codeId = " + posID);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("FullScreenVideoHub", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("onAdClose", "FullVideoAd close");
                        if (callback != null) {
                            callback.onAdClose();
                        }
                        TCAgent.onEvent(activity, "视频广告关闭 codeId = " + posID);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.i("FullScreenVideoHub", "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("FullScreenVideoHub", "FullVideoAd skipped");
                    }
                });
                // Registered on every loaded ad; each download state change is logged and, except
                // for onIdle, reported to TCAgent with posID.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Example: three progress callbacks in a row send one TCAgent event, for
                        // the first; after onIdle the next one sends again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.i("onDownloadActive", "下载中，点击下载区域暂停");
                            TCAgent.onEvent(activity, "视频广告点击下载 codeId = " + posID);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Log.i("onDownloadPaused", "下载暂停，点击下载区域继续");
                        TCAgent.onEvent(activity, "视频广告下载暂停 codeId = " + posID);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Log.i("onDownloadFailed", "下载失败，点击下载区域重新下载");
                        TCAgent.onEvent(activity, "视频广告下载失败 codeId = " + posID);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Log.i("onDownloadFinished", "下载完成，点击下载区域重新下载");
                        TCAgent.onEvent(activity, "视频广告下载完成 codeId = " + posID);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                        Log.i("onInstalled", "安装完成，点击下载区域打开");
                        TCAgent.onEvent(activity, "视频广告安装完成 codeId = " + posID);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i("onFullScreenVideo", "FullVideoAd video cached");

            }


        });
    }


}
