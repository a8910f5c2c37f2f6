package com.cynovia.minigame.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

/**
 * Renders a TopOn native ad's title into the ad view. TopOnAdSdk passes getClickView() to prepare,
 * so a tap on the title counts as a click on the ad.
 */
public class NativeDemoRender implements ATNativeAdRenderer {

    private final TextView titleView;

    public NativeDemoRender(Context context) {
        titleView = new TextView(context);
    }

    @Override
    public void renderAdView(ATNativeAdView view, NativeAd ad) {
        // A render replaces what the ad view held, and moves the title out of any earlier ad view.
        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
        titleView.setText(ad.getTitle());
        view.removeAllViews();
        view.addView(titleView);
    }

    public View getClickView() {
        return titleView;
    }
}
