// Stand-in for the GDT (Tencent ads) SDK's UnifiedInterstitialAD: loads on the main looper (an empty position id gets onNoAD); a shown ad reports its opening, exposure and close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {

    /**
     * Served ads are pictures (pattern 1), not videos (2), so there is no video to report on.
     */
    private static final int PATTERN_TYPE = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Video options and policy are taken and not used: no video is served.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for posId '" + posId + "'"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public int getAdPatternType() {
        return PATTERN_TYPE;
    }

    /**
     * Does nothing until an ad is loaded.
     */
    public void show() {
        main.post(() -> {
            if (loaded) {
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    /**
     * No price level is known here.
     */
    public String getECPMLevel() {
        return null;
    }

    /**
     * No extras come with the ads here.
     */
    public Map<String, Object> getExt() {
        return null;
    }

    /**
     * A shown ad closes by itself here, so there is nothing to close or release.
     */
    public void close() {
    }

    public void destroy() {
    }
}
