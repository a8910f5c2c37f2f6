// Stand-in for the TopOn (AnyThink) SDK's ATNativeNetworkListener: the native load callbacks TopOnAdSdk overrides.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
