// Stand-in for the GDT (Tencent ads) SDK's UnifiedBannerView: a TextView that names its position id once loadAD fills it; an empty id gets onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends TextView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * A filled banner reports its receipt, then its exposure. A destroyed banner reports nothing.
     */
    public void loadAD() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for posId '" + posId + "'"));
                return;
            }
            setText(posId);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /**
     * No extras come with the ads here.
     */
    public Map<String, Object> getExt() {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
