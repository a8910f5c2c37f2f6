// Stand-in for the GDT (Tencent ads) SDK's RewardVideoAD: loads and shows on the main looper; an empty position id gets onError, and so does a show with no loaded ad.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class RewardVideoAD {

    /**
     * How long a loaded ad may be shown.
     */
    private static final long VALID_MS = 30 * 60 * 1000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    /**
     * In SystemClock.elapsedRealtime time; 0 until an ad is loaded.
     */
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdError.NO_AD, "no ad for posId '" + posId + "'"));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * A shown ad reports its show, exposure, reward, end and close.
     */
    public void showAD(Activity activity) {
        main.post(() -> {
            if (expireTimestamp == 0) {
                listener.onError(new AdError(AdError.NOT_LOADED, "no ad loaded for posId '" + posId + "'"));
                return;
            }
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * No price level is known here.
     */
    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExts() {
        return Collections.emptyMap();
    }
}
