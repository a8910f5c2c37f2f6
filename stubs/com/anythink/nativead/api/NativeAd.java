// Stand-in for the TopOn (AnyThink) SDK's NativeAd: its one asset is a title naming its placement; prepare wires the click view and adds a close control that fires the dislike callback.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        renderer.renderAdView(view, this);
    }

    /** The close control sits at closeParams, or at the top end when they are null. */
    public void prepare(ATNativeAdView view, View clickView, FrameLayout.LayoutParams closeParams) {
        ATAdInfo info = new ATAdInfo(placementId, 0);
        if (clickView != null) {
            clickView.setOnClickListener(v -> handler.post(() -> eventListener.onAdClicked(view, info)));
        }
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setOnClickListener(v -> handler.post(() -> dislikeListener.onAdCloseButtonClick(view, info)));
        view.addView(close, closeParams != null ? closeParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        handler.post(() -> eventListener.onAdImpressed(view, info));
    }
}
