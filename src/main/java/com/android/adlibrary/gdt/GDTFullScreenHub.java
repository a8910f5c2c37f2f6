/*
 * Loads a rewarded video ad as soon as it is constructed and plays it when showRewardView is
 * called, acting as the ad's own listener. Show and close events go to the optional
 * ToutiaoHubCallback, and the public videoShow flag is set on show and cleared on exposure. A load
 * or play error notifies the callback and hands over to GetAdHelper with the "CSJ" key and this
 * hub's position id.
 */
package com.android.adlibrary.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class GDTFullScreenHub implements RewardVideoADListener {

    private static final String TAG = GDTFullScreenHub.class.getSimpleName();
    private RewardVideoAD rewardVideoAD;
    private Activity activity;
    private String posID = "6040295592058680";
    /**
     * True from onADShow until onADExpose; nothing in this class reads it.
     */
    public boolean videoShow;
    private ToutiaoHubCallback callback;

    public GDTFullScreenHub(Activity activity, ToutiaoHubCallback callback, String posID){
        this.activity = activity;
        this.callback = callback;
        this.posID = posID;
        loadRewardVideo();
    }

    /**
     * Without a callback, the listener methods below skip every callback notification.
     */
    public GDTFullScreenHub(Activity activity, String posID){
        this.activity = activity;
        this.posID = posID;
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        // 1. 初始化激励视频广告
        rewardVideoAD = new RewardVideoAD(activity, posID, this, true);
        // 2. 加载激励视频广告
        rewardVideoAD.loadAD();
    }

    public void showRewardView() {
        // Does nothing if Constants.showAd(activity) is false; no check is made that loading has
        // finished.
        if (Constants.showAd(activity) && rewardVideoAD != null)
            // 3. 展示激励视频广告
            rewardVideoAD.showAD(activity);
    }

    @Override
    public void onADLoad() {
        // Shifts the SDK timestamp by the gap between the wall clock and elapsedRealtime: with
        // currentTimeMillis 1,000,000, elapsedRealtime 50,000 and a timestamp of 80,000, the
        // result is 1,030,000, thirty seconds from now.
        long expireTime = (System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
        String message = "load ad success ! expireTime = " + new Date(expireTime);
        Log.d(TAG, "eCPMLevel = " + rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        videoShow = true;
        Log.i(TAG, "onADShow");
        if(callback != null)
            callback.onAdShow();
    }

    @Override
    public void onADExpose() {
        videoShow = false;
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
        Log.i(TAG, "onADClick clickUrl: " + clickUrl);
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        if(callback != null)
            callback.onAdClose();
    }

    @Override
    public void onError(AdError adError) {
        String message = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, "onError, adError=" + message);
        if(callback != null)
            callback.onError();
        // The fallback request is made with a null callback, so this hub's callback only hears
        // onError.
        GetAdHelper.loadFullScreenAd("CSJ", activity, null, posID);
        GetAdHelper.getFullScreenAd("CSJ", activity);
    }
}
