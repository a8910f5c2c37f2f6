// Stand-in for the CSJ (Pangle) SDK's TTNativeExpressAd: an express (template) ad; render() makes its view, which names the code id and has a close control that fires the dislike callback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The listener of an interstitial, which is also dismissed.
     */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * Served ads open a page; none is a download (type 4).
     */
    private static final int INTERACTION_TYPE = 3;

    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = TTAdNative.adView(context, slot.codeId, "×", v -> TTAdNative.later(() -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close");
            }
        }));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Never called back: no ad here is a download.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Renders at the slot's express size. The ad shows once its view has been placed in a parent
     * by onRenderSuccess.
     */
    public void render() {
        TTAdNative.later(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (view.getParent() != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        });
    }

    /**
     * Shows the ad as an interstitial: it reports its show, then its dismissal.
     */
    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.later(() -> {
            listener.onAdShow(view, INTERACTION_TYPE);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    /**
     * Nothing is held here to release.
     */
    public void destroy() {
    }
}
