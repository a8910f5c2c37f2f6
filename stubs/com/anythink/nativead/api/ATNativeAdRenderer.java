// Stand-in for the TopOn (AnyThink) SDK's native ad renderer: the app's renderer fills the ad view with a native ad's assets.
package com.anythink.nativead.api;

public interface ATNativeAdRenderer {

    void renderAdView(ATNativeAdView view, NativeAd ad);
}
