// Stand-in for the TopOn (AnyThink) SDK's internal banner listener: what the loader a and the banner d tell the ATBannerView.
package com.anythink.banner.a;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface c {

    void onBannerLoaded(boolean showOnLoad);

    void onBannerFailed(boolean showOnLoad, AdError adError);

    void onBannerShow(ATAdInfo entity);

    void onBannerClose(ATAdInfo entity);
}
