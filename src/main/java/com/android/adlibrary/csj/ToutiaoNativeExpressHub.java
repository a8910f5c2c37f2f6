/*
 * Requests one CSJ express banner at a fixed 600 by 150 dp for a given code id and puts the
 * rendered view into the caller's container. loadAd sends the request. The first ad returned is
 * kept in mTTAd, gets its interaction and dislike listeners, and is then rendered. Rendering
 * success moves the view into the container, and a load error or a dislike empties it. Each stage
 * also reports to the optional callback and to TCAgent. The constructor needs
 * TTAdManagerHolder.init to have run, and destoryAd releases only the most recent ad.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.adlibrary.util.Constants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Banner模板(express)广告，渲染成功后放进容器
 */
public class ToutiaoNativeExpressHub {

    /**
     * Owned by the caller. This class clears it on a load error, on a dislike, and before adding a
     * newly rendered view.
     */
    private FrameLayout mExpressContainer;
    /**
     * Holds only the latest loaded ad. Each successful loadAd overwrites it, so an ad from an
     * earlier load is no longer reachable for destoryAd.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * Built once in the constructor. Only width, height and codeId are read here, as the accepted
     * express size and the slot's code id.
     */
    private AdSizeModel bannerSize;
    Activity activity;
    private ToutiaoHubCallback callback;

    /**
     * Loads nothing by itself; the request starts with loadAd.
     */
    public ToutiaoNativeExpressHub(Activity activity, FrameLayout mExpressContainer, String codeId, ToutiaoHubCallback callback) {
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
        this.callback = callback;
        // TTAdManagerHolder.get returns null before init, so building this hub earlier fails here.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        bannerSize = new AdSizeModel("600*150", 600, 150, codeId);
    }

    /**
     * When Constants.showAd is false, no request is made and no callback ever fires.
     */
    public void loadAd() {
        if (!Constants.showAd(activity)) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerSize.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerSize.width, bannerSize.height) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ToutiaoNativeExpressHub", "load error : " + code + ", " + message);
                // A banner shown by an earlier load is removed too, so the container is left empty
                // after a failed load.
                mExpressContainer.removeAllViews();
                if (callback != null)
                    callback.onError();
                TCAgent.onEvent(activity, "Banner广告加载失败 codeId = " + bannerSize.codeId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request silently. Neither the callback nor TCAgent
                // hears about it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The render result arrives through the interaction listener, so the listener is
                // attached before render is called.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TCAgent.onEvent(activity, "Banner广告点击 codeId = " + bannerSize.codeId);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (callback != null)
                    callback.onAdShow();
                TCAgent.onEvent(activity, "Banner广告展示 codeId = " + bannerSize.codeId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged. The callback is not told, and the container
                // keeps whatever it showed before.
                Log.d("ToutiaoNativeExpressHub", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Reported before the view is attached, and ahead of onAdShow in the usual order
                // of events.
                if (callback != null)
                    callback.onRenderSuccess();
                // The container holds one banner: the new view replaces the old.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //使用默认个性化模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i("ToutiaoNativeExpressHub", "点击不喜欢 " + value);
                // Choosing a dislike reason takes the banner down and reports it to the owner as a
                // close.
                mExpressContainer.removeAllViews();
                if (callback != null)
                    callback.onAdClose();
            }

            @Override
            public void onCancel() {
                Log.i("ToutiaoNativeExpressHub", "点击取消 ");
            }

            // A refusal changes nothing: the banner stays in place.
            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Does nothing until an ad has loaded. The reference is not cleared.
     */
    public void destoryAd() {
        // Safe to call repeatedly on the same ad, as far as this class goes, because the field is
        // never reset.
        if (mTTAd != null)
            mTTAd.destroy();
    }

    /**
     * An accepted express size in dp and the code id it is requested with.
     */
    public static class AdSizeModel {
        public String adSizeName;
        public int width;
        public int height;
        public String codeId;

        public AdSizeModel(String adSizeName, int width, int height, String codeId) {
            this.adSizeName = adSizeName;
            this.width = width;
            this.height = height;
            this.codeId = codeId;
        }
    }
}
