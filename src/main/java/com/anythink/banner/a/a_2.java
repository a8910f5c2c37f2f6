package com.anythink.banner.a;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.core.b.d_2;

import java.util.List;

/**
 * Instances are cached per placement id through d_2.a; see the factory below.
 */
public class a_2 extends d_2 {
    public static final String a = "Banner" + a_2.class.getSimpleName();

    private a_2(Context context, String placementId) {
        super(context, placementId);
    }

    // Returns the cached loader for the placement, creating and caching one if needed.
    public static a_2 a(Context context, String placementId) {
        d_2 baseAdLoader = d_2.a(placementId);
        // A cached entry of another subclass is replaced, so the cast below cannot fail.
        if (baseAdLoader == null || !(baseAdLoader instanceof a_2)) {
            baseAdLoader = new a_2(context, placementId);
            d_2.a(placementId, baseAdLoader);
        }
        // Runs on cached instances too, so the latest context is always passed on.
        baseAdLoader.a(context);
        return (a_2) baseAdLoader;
    }

    @Override
    public final void a(com.anythink.core.c.c.b baseAdSource, com.anythink.core.b.c.b adapter) {

    }

    /**
     * Each successful request builds a new d, stores it under its requestId, and also keeps it in
     * g as the latest one.
     */
    public final void a(final ATBannerView bannerView, final boolean showOnLoad, final c listener) {
        a(c_3, "2", e_3, showOnLoad, new d_2.a() {
            @Override
            public final void a(String requestId, com.anythink.core.c.c requestUnitCache, List<com.anythink.core.c.c.b> retCacheList) {

                final d banner = new d((Context) a_2.this.d_4.get());
                banner.a_5 = listener;
                banner.a(showOnLoad);
                banner.a(bannerView, a_2.this.e_3, requestId, requestUnitCache, retCacheList);

                a_2.this.f_3.put(requestId, banner);
                a_2.this.g = banner;
            }

            @Override
            public final void a() {
                // The listener may be null; both callbacks pass showOnLoad through unchanged.
                if (listener != null) {
                    listener.onBannerLoaded(showOnLoad);
                }
            }

            @Override
            public final void a(AdError adError) {
                if (listener != null) {
                    listener.onBannerFailed(showOnLoad, adError);
                }
            }
        });
    }
}
