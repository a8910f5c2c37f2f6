// Stand-in for the TopOn (AnyThink) SDK's ATBannerView: a FrameLayout that loads its unit through the loader a and passes the banner's news to its listener.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.a.a;
import com.anythink.banner.a.c;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {

    private ATBannerListener listener;
    private String unitId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd() {
        // In this stub, clicks and auto refreshes never reach the listener, unlike the SDK, which
        // reports them through onBannerClicked and onBannerAutoRefreshed.
        a.a(getContext(), unitId).a(this, true, new c() {
            @Override
            public void onBannerLoaded(boolean showOnLoad) {
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            }

            @Override
            public void onBannerFailed(boolean showOnLoad, AdError adError) {
                if (listener != null) {
                    listener.onBannerFailed(adError);
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                if (listener != null) {
                    listener.onBannerShow(entity);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (listener != null) {
                    listener.onBannerClose(entity);
                }
            }
        });
    }
}
