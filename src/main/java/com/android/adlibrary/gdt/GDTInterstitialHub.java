/*
 * Requests an interstitial ad from its constructor and shows it as soon as it arrives, provided
 * Constants.showAd(activity) is true. The constructor creates the ad with this class as listener,
 * applies video options through setVideoOption and then starts the load. onADReceive registers
 * this class as media listener for video ads before showing. When no ad is available, onNoAD
 * passes the request to GetAdHelper with the "CSJ" key and the same position id. Most other
 * callbacks only log, and getVideoPlayPolicy is a static helper that turns an auto play policy
 * into a play policy.
 */
package com.android.adlibrary.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class GDTInterstitialHub implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Public so callers can reach the ad directly; showAD and onDestroy also act on it.
     */
    public UnifiedInterstitialAD iad;
    private String posID = "4080298282218338";
    private Activity activity;

    public GDTInterstitialHub(Activity activity, String posID){
        this.activity = activity;
        this.posID = posID;
        // 1. 创建 UnifiedInterstitialAD 实例
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, posID, this);
        // Video options are set on the new instance before loadAD starts fetching.
        setVideoOption();
        // 2. 调用 loadAD 方法，开始拉取广告数据
        iad.loadAD();
    }

    private void setVideoOption() {
        // auto play policy 0: play automatically only on wifi
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(0)
                .setDetailPageMuted(false).build();
        iad.setVideoOption(option);
        // With auto play policy 0 the play policy becomes 1 when wifi is connected and 2
        // otherwise, decided once here at construction.
        iad.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), activity));
    }


    @Override
    public void onADReceive() {
        // pattern type 2: native video
        if (iad.getAdPatternType() == 2) {
            // Only pattern type 2 registers this object for the media callbacks below.
            iad.setMediaListener(this);
        }
        // If Constants.showAd(activity) is false the ad is not shown here, though showAD can still
        // call show on it later.
        if(Constants.showAd(activity))
            iad.show();

        Log.d("ContentValues", "eCPMLevel = " + iad.getECPMLevel());
    }


    @Override
    public void onVideoCached() {
        Log.i("ContentValues", "onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        // Falls back to GetAdHelper with the "CSJ" key and this hub's position id; the error
        // details are not passed on.
        GetAdHelper.getInterstitialAd("CSJ", activity, posID);
    }

    @Override
    public void onADOpened() {
        Log.i("ContentValues", "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i("ContentValues", "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i("ContentValues", "onADClicked : " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i("ContentValues", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i("ContentValues", "onADClosed");
    }

    @Override
    public void onVideoInit() {
        Log.i("ContentValues", "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.i("ContentValues", "onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.i("ContentValues", "onVideoReady, duration = " + videoDuration);
    }

    @Override
    public void onVideoStart() {
        Log.i("ContentValues", "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i("ContentValues", "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.i("ContentValues", "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError error) {
        Log.i("ContentValues", "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i("ContentValues", "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i("ContentValues", "onVideoPageClose");
    }

    // Maps the auto play policy (0 wifi, 1 always, 2 never) to the video play policy
    // (1 auto, 2 manual, 0 unknown); the wifi policy depends on the current wifi state.
    public static int getVideoPlayPolicy(int videopolicy, Context context) {
        if (videopolicy == 1) {
            return 1;
        }
        if (videopolicy == 0) {
            boolean isWifiConnected = false;
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the wifi NetworkInfo is null, wifi counts as disconnected and the result is 2.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null) {
                isWifiConnected = netInfo.isConnected();
            }
            return isWifiConnected ? 1 : 2;
        }
        if (videopolicy == 2) {
            return 2;
        }
        // Any policy other than 0, 1 or 2, such as 3, returns 0.
        return 0;
    }

    /**
     * Calls show without the Constants.showAd check used in onADReceive.
     */
    public void showAD() {
        if(iad != null)
            iad.show();
    }

    public void onDestroy(){
        if (iad != null) {
            // Destroys the ad but leaves iad set.
            iad.destroy();
        }
    }

}
