// Stand-in for the TopOn (AnyThink) SDK's ATSplashAd: loads on creation; an empty placement gets no fill; a filled ad shows in the container as a TextView naming its placement and dismisses itself after 5 s.
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    /** The network firm id that served splash ads carry; a run sets it to steer them. */
    public static int networkFirmId;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Context context, ViewGroup container, String placementId, ATSplashAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("no fill for placement '" + placementId + "'"));
                return;
            }
            listener.onAdLoaded();
            TextView view = new TextView(context);
            view.setText(placementId);
            container.addView(view);
            ATAdInfo info = new ATAdInfo(placementId, networkFirmId);
            handler.post(() -> listener.onAdShow(info));
            handler.postDelayed(() -> listener.onAdDismiss(info), 5000);
        });
    }

    /** Cancels what this ad has still to tell. */
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
