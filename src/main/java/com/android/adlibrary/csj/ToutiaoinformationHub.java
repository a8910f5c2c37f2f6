/*
 * Requests template feed ads through the TTAdNative object obtained from TTAdManagerHolder, keeps
 * the first ad returned, and places its rendered view into a FrameLayout. A load starts with
 * loadAd, which is skipped when Constants.showAd(activity) is false. The loaded ad is only stored;
 * rendering begins when the caller invokes showNativeAd, and onRenderSuccess then puts the view
 * into the container current at that moment. Load, show, render and dislike events go to the
 * optional ToutiaoHubCallback, while show, click, render and download events are also recorded as
 * TCAgent events tagged with the code id. destoryAd releases the held ad.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.adlibrary.util.Constants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class ToutiaoinformationHub {

    private FrameLayout mExpressContainer;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * Size model built in each constructor; loadAd() takes its code id, width and height, while
     * loadAd(int, int) takes only its code id.
     */
    private ToutiaoNativeExpressHub.AdSizeModel bannerSize;
    Activity activity;

    /**
     * Both constructors overwrite this with their argument, and the field then tags every TCAgent
     * event sent from this class.
     */
    String codeId = "945392475";
    /**
     * Optional: the three-argument constructor leaves it null, and every use below checks for null
     * first.
     */
    private ToutiaoHubCallback callback;

    public ToutiaoinformationHub(Activity activity, FrameLayout mExpressContainer, ToutiaoHubCallback callback, String codeId){
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
        this.callback = callback;
        this.codeId = codeId;
        // TTAdNative has to exist before any load, since the private loadAd calls it without a
        // null check.
        initTTSDKConfig();
        bannerSize = new ToutiaoNativeExpressHub.AdSizeModel("690*500", 690, 0, codeId);
    }

    public ToutiaoinformationHub(Activity activity, FrameLayout mExpressContainer, String codeId){
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
        this.codeId = codeId;
        initTTSDKConfig();
        bannerSize = new ToutiaoNativeExpressHub.AdSizeModel("690*500", 690, 0, codeId);
    }

    private void initTTSDKConfig(){
        //step2:创建TTAdNative对象
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // The native loader is bound to the activity given to the constructor.
        mTTAdNative = ttAdManager.createAdNative(activity);
    }

    public void loadAd() {
        if(Constants.showAd(activity))
            loadAd(bannerSize.codeId, bannerSize.width,  bannerSize.height);
    }

    /**
     * Overrides the size model's width and height for one request but keeps its code id; like
     * loadAd(), it does nothing when Constants.showAd(activity) is false.
     */
    public void loadAd(int width, int height) {
        if(Constants.showAd(activity))
            loadAd(bannerSize.codeId, width,  height);
    }

    /**
     * Builds the slot and starts an asynchronous load; the listener only stores the ad and binds
     * listeners, so nothing appears until showNativeAd renders it.
     */
    private void loadAd(String codeId, int expressViewWidth,int expressViewHeight) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(750,1334 )
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ToutiaoinformationHub", "load error : " + code + ", " + message);
                // On failure the container is cleared so no earlier ad view stays visible, then
                // the callback and a TCAgent failure event follow.
                mExpressContainer.removeAllViews();
                if(callback != null)
                    callback.onError();
                TCAgent.onEvent(activity, "信息流广告加载失败 codeId = " + codeId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("ToutiaoinformationHub", "load");
                // A null or empty result returns silently: no callback fires and mTTAd keeps
                // whatever ad it held before.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Two ads are requested but only the first is kept; a later successful load
                // replaces it.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
            }
        });
    }

    /**
     * Swaps in the container that onRenderSuccess will fill, then renders the stored ad; if called
     * before onNativeExpressAdLoad has stored one, it does nothing and the ad is not rendered
     * later on its own.
     */
    public void showNativeAd(FrameLayout mExpressContainer){
        this.mExpressContainer = mExpressContainer;
        if(mTTAd != null)
            mTTAd.render();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TCAgent.onEvent(activity, "信息流广告点击 codeId = " + codeId);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("ToutiaoinformationHub", "广告展示");
                if(callback != null)
                    callback.onAdShow();
                TCAgent.onEvent(activity, "信息流广告展示 codeId = " + codeId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("ToutiaoinformationHub", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("ToutiaoinformationHub", "渲染成功");
                if(callback != null)
                    callback.onRenderSuccess();
                // Uses the container current at render time, which showNativeAd may have replaced.
                // With exactly two children the container is cleared first; with one child, for
                // example, the new view is simply added as a second.
                if (mExpressContainer != null){
                    if(mExpressContainer.getChildCount() == 2){
                        mExpressContainer.removeAllViews();
                    }
                    mExpressContainer.addView(view);
                    TCAgent.onEvent(activity, "信息流广告渲染成功 codeId = " + codeId);
                }
                // The default dislike dialog is attached after each successful render.
                bindDislikeNative(ad, false);
            }
        });

        // only download-type ads (interaction type 4) get a download listener
        if (ad.getInteractionType() != 4){
            return;
        }
        // Download events are only recorded with TCAgent; the callback is not told about them.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TCAgent.onEvent(activity, "信息流广告点击开始下载 codeId = " + codeId);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TCAgent.onEvent(activity, "信息流广告下载暂停 codeId = " + codeId);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TCAgent.onEvent(activity, "信息流广告下载失败 codeId = " + codeId);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TCAgent.onEvent(activity, "信息流广告安装完成 codeId = " + codeId);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TCAgent.onEvent(activity, "信息流广告下载完成 codeId = " + codeId);
            }
        });
    }

    private void bindDislikeNative(TTNativeExpressAd ad, boolean customStyle) {
        // Passing true skips registration entirely; the only call here passes false.
        if (customStyle){
            return;
        }
        //使用默认个性化模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i("==============", "点击不喜欢 " + value);
                // Choosing a dislike reason reports onAdClose to the callback; the ad view itself
                // is not removed from the container here.
                if(callback != null)
                    callback.onAdClose();
            }

            @Override
            public void onCancel() {
                Log.i("==============", "点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Destroys the held ad without clearing mTTAd or the container.
     */
    public void destoryAd(){
        if(mTTAd != null)
            mTTAd.destroy();
    }

}
