/*
 * Loads a CSJ reward video for one code id and plays it when asked. loadFullVideoAd sends the
 * request without checking Constants.showAd. On success it stores the ad in mttRewardVideoAd and
 * attaches a listener that forwards show and close to the optional callback and to TCAgent.
 * showRewardVideo reads that shared field, plays the ad when ads are allowed, and starts a load
 * only while no ad has arrived yet.
 */
package com.android.adlibrary.csj;

import android.app.Activity;
import android.util.Log;

import com.android.adlibrary.util.Constants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tendcloud.tenddata.TCAgent;

/**
 * 激励视频广告
 */
public class ToutiaoRewardVideoHub {

    /**
     * Null until a load succeeds, so calling showRewardVideo earlier only logs and loads again.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    private TTAdNative mTTAdNative;
    Activity activity;
    private String codeId;
    private ToutiaoHubCallback callback;

    public ToutiaoRewardVideoHub(Activity activity, ToutiaoHubCallback callback, String codeId) {
        this.activity = activity;
        this.callback = callback;
        this.codeId = codeId;
        // Requires TTAdManagerHolder.init to have run first, since get returns null before it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Requests a reward video for codeId. The result arrives later through the listener.
     */
    public void loadFullVideoAd() {
        // Only the code id and deep-link support are set. No ad count or size is given for this
        // format.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("error", message);
                if (callback != null) {
                    callback.onError();
                }
                TCAgent.onEvent(activity, "激励视频广告加载失败 codeId = " + codeId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("RewardVideoHub", "RewardVideoAd loaded");
                // Loading only stores the ad. It is displayed by a later showRewardVideo call.
                mttRewardVideoAd = ad;
                // The listener is attached at load time, so the events of a later show reach the
                // callback.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        TCAgent.onEvent(activity, "激励视频广告展示 codeId = " + codeId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("RewardVideoHub", "RewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        // Close is the only end-of-video event forwarded. Completion, reward
                        // verification and skip are only logged.
                        if (callback != null) {
                            callback.onAdClose();
                        }
                        TCAgent.onEvent(activity, "激励视频广告关闭 codeId = " + codeId);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("RewardVideoHub", "RewardVideoAd complete");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        Log.i("RewardVideoHub", "RewardVideoAd reward verify: " + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("RewardVideoHub", "RewardVideoAd skipped");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("RewardVideoHub", "RewardVideoAd video cached");
            }
        });
    }

    /**
     * Both must hold: an ad has been loaded and Constants.showAd allows ads for this activity.
     */
    public void showRewardVideo() {
        // The field is never set back to null here. After one successful load, every later call
        // replays that same ad object and starts no new load.
        if (mttRewardVideoAd != null && Constants.showAd(activity)) {
            mttRewardVideoAd.showRewardVideoAd(activity);
        } else Log.i("RewardVideoHub", "请先加载广告");
        // A failed load leaves no ad: this show loads one for the next.
        if (mttRewardVideoAd == null) loadFullVideoAd();
    }
}
