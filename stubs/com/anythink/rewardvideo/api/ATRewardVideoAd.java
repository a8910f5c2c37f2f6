// Stand-in for the TopOn (AnyThink) SDK's ATRewardVideoAd: an empty placement gets no fill; a filled ad plays once, full-screen, as a TextView naming its placement; a tap on it ends the video, rewards and closes; a long press closes it early, with no reward.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** There is no reward server here to check the user against. */
    public void setUserData(String userId, String customData) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("no fill for placement '" + placementId + "'"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(placementId, 0);
        if (!ready) {
            handler.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("no ad ready for placement '" + placementId + "'"), info));
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setText(placementId);
        view.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            handler.post(() -> {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            });
        });
        view.setOnLongClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            handler.post(() -> listener.onRewardedVideoAdClosed(info));
            return true;
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
    }
}
