/*
 * Loads a CSJ splash ad as soon as the hub is constructed. The ad's view is placed into the
 * caller's container, replacing what it held. Skip and time-over both go through goToNext, while a
 * load error, a timeout of AD_TIME_OUT, or ads being turned off call onError. onAdSkipListener is
 * called without a null check, so it must be non-null. TTAdManagerHolder.init must have run before
 * construction.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.adlibrary.util.Constants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.tenddata.TCAgent;

/**
 * 开屏广告，加载后放进容器；跳过或倒计时结束回调onItemClick，加载失败或超时回调onError
 * When Constants.showAd is false, no request is made and onError is told at once.
 */
public class ToutiaoSplashHub {

    /**
     * A load that has not answered after this many milliseconds ends in onTimeout.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Created from the activity in the constructor, so TTAdManagerHolder.get must already be
     * non-null at that point.
     */
    private TTAdNative mTTAdNative;
    private Activity activity;
    /**
     * Opened when the splash ends by skip or time-over. Null opens nothing.
     */
    private Class<?> toClass;
    private FrameLayout mSplashContainer;
    private String codeId;
    private OnAdSkipListener onAdSkipListener;

    public interface OnAdSkipListener {

        void onItemClick();

        void onError();
    }

    /**
     * Starts loading at once, when ads are on; the ad's view goes into the container when it arrives.
     */
    public ToutiaoSplashHub(Activity activity, Class<?> toClass, FrameLayout container, String codeId, OnAdSkipListener onAdSkipListener) {
        this.activity = activity;
        this.toClass = toClass;
        this.mSplashContainer = container;
        this.codeId = codeId;
        this.onAdSkipListener = onAdSkipListener;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Runs last, after every field is set. With ads off, onError therefore fires before the
        // constructor returns.
        loadSplashAd();
    }

    private void loadSplashAd() {
        if (!Constants.showAd(activity)) {
            onAdSkipListener.onError();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ToutiaoSplashHub", "load error : " + code + ", " + message);
                TCAgent.onEvent(activity, "开屏广告加载失败 codeId = " + codeId);
                // A failure only informs the owner. No next screen is opened and the container is
                // left untouched.
                onAdSkipListener.onError();
            }

            @Override
            public void onTimeout() {
                Log.d("ToutiaoSplashHub", "load timeout");
                TCAgent.onEvent(activity, "开屏广告加载超时 codeId = " + codeId);
                onAdSkipListener.onError();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("ToutiaoSplashHub", "load");
                // Any earlier content of the container is dropped, so it holds just the splash
                // view.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        TCAgent.onEvent(activity, "开屏广告点击 codeId = " + codeId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        TCAgent.onEvent(activity, "开屏广告展示 codeId = " + codeId);
                    }

                    @Override
                    public void onAdSkip() {
                        goToNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToNext();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Skip and time-over both end here: the owner is told first, then toClass opens.
     */
    private void goToNext() {
        // The owner is told before the activity starts, so it can act while this activity is still
        // in front.
        onAdSkipListener.onItemClick();
        if (toClass != null) {
            activity.startActivity(new Intent(activity, toClass));
        }
    }
}
