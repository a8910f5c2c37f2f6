/*
 * Loads one interstitial express (template) ad, renders it, and shows it as soon as rendering
 * succeeds. Each step is reported to an optional ToutiaoHubCallback and to TCAgent. The public
 * loadExpressAd is gated by the showAd flag and Constants.showAd. A successful load clears showAd,
 * and only dismissal or a render failure sets it again. On load error the hub hands off to
 * GetAdHelper's interstitial load and get calls with "GDT" and the same codeId, and destoryAd
 * releases the last loaded ad.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 插屏模板(express)广告，加载失败时转用GDT的插屏广告
 */
public class ToutiaoInteractionExpressHub {

    /**
     * Built once in initTTSDKConfig; the private loadExpressAd needs it set, so the constructors
     * call initTTSDKConfig after assigning activity.
     */
    private TTAdNative mTTAdNative;

    /**
     * Stamped just before render so both render callbacks can log elapsed milliseconds; for
     * example, a stamp of 1000 and success at 1350 logs 350.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    Activity activity;

    private ToutiaoHubCallback callback;

    public ToutiaoInteractionExpressHub(Activity activity, ToutiaoHubCallback callback, String codeId) {
        this.activity = activity;
        this.callback = callback;
        this.codeId =  codeId;
        initTTSDKConfig();
    }

    /**
     * Without a callback, every callback call below is skipped by its null check.
     */
    public ToutiaoInteractionExpressHub(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId =  codeId;
        initTTSDKConfig();
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Holds the first ad of the latest successful load; onRenderSuccess shows it and destoryAd
     * destroys it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * 加载Express广告
     */
    private void loadExpressAd(int expressViewWidth, int expressViewHeight) {
        // Asks for one ad sized 300 by 0 dp when called from the public loadExpressAd, with deep
        // links enabled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //step4:请求广告，调用 NativeExp回调
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("error", "加载广告报错");
                if (callback != null) {
                    callback.onError();
                }
                TCAgent.onEvent(activity,"插屏广告加载失败 codeId = "+codeId);

                // Reports the failure, then asks GetAdHelper to load and then fetch a "GDT"
                // interstitial with the same codeId; showAd is untouched here, so a later
                // loadExpressAd may try again.
                GetAdHelper.loadInterstitialAd("GDT",activity,codeId);

                GetAdHelper.getInterstitialAd("GDT",activity,codeId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without rendering or notifying the callback, and
                // showAd stays true.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render is called, so the render result callbacks
                // reach it.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();

                mTTAd.render();
                // Blocks further loads until this ad is dismissed or fails to render. onAdDismiss
                // and onRenderFail set it back to true.
                showAd = false;
            }
        });
    }

    /**
     * Initialized before the constructor body runs, so both constructors always overwrite this
     * default with their codeId argument.
     */
    String codeId = "945392487";

    /**
     * 广告显示控制
     */
    private boolean showAd = true;

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Showing is driven from onRenderSuccess, not from the load callback, so an ad is
        // displayed only after its template view has rendered.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Reopens loading once the user closes the shown ad.
                showAd = true;
            }

            @Override
            public void onAdClicked(View view, int type) {
                TCAgent.onEvent(activity,"插屏广告点击 codeId = "+codeId);
            }

            @Override
            public void onAdShow(View view, int type) {

                if (callback != null) {
                    callback.onAdShow();
                }
                TCAgent.onEvent(activity,"插屏广告展示 codeId = "+codeId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                // A failed render also reopens loading; otherwise showAd would stay false and
                // loadExpressAd would do nothing.
                showAd = true;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp

                mTTAd.showInteractionExpressAd(activity);
                if (callback != null) {
                    callback.onRenderSuccess();
                }
                TCAgent.onEvent(activity,"插屏广告渲染成功 codeId = "+codeId);
            }
        });
        // 只有下载类广告才需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Only ads whose interaction type is 4 get the download listener; all others return before
        // this line.
        bindDownloadListener(ad);
    }


    private void bindDownloadListener(TTNativeExpressAd ad) {
        // Each state except download progress sends a TCAgent event tagged with codeId.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TCAgent.onEvent(activity,"插屏广告点击开始下载 codeId = "+codeId);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TCAgent.onEvent(activity,"插屏广告下载暂停 codeId = "+codeId);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TCAgent.onEvent(activity,"插屏广告下载失败 codeId = "+codeId);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TCAgent.onEvent(activity,"插屏广告安装完成 codeId = "+codeId);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TCAgent.onEvent(activity,"插屏广告下载完成 codeId = "+codeId);
            }
        });
    }


    public void loadExpressAd() {
        // Example: after a successful load sets showAd to false, calls do nothing until the ad is
        // dismissed or fails to render.
        if (showAd && Constants.showAd(activity))
            loadExpressAd(300, 0);
    }

    public void destoryAd() {
        // Does nothing if no ad has loaded yet; otherwise destroys the most recently loaded ad.
        if (mTTAd != null)
            mTTAd.destroy();
    }
}
