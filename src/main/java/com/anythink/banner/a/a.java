package com.anythink.banner.a;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;

import java.util.List;

/**
 * Instances are cached per placement id through com.anythink.core.b.d.a; see the factory below.
 * Inside the class the simple name a is the inherited callback type and d the inherited context
 * field, hence the qualified names.
 */
public class a extends com.anythink.core.b.d {
    public static final String a = "Banner" + com.anythink.banner.a.a.class.getSimpleName();

    private a(Context context, String placementId) {
        super(context, placementId);
    }

    // Returns the cached loader for the placement, creating and caching one if needed.
    public static com.anythink.banner.a.a a(Context context, String placementId) {
        com.anythink.core.b.d baseAdLoader = com.anythink.core.b.d.a(placementId);
        // A cached entry of another subclass is replaced, so the cast below cannot fail.
        if (baseAdLoader == null || !(baseAdLoader instanceof com.anythink.banner.a.a)) {
            baseAdLoader = new com.anythink.banner.a.a(context, placementId);
            com.anythink.core.b.d.a(placementId, baseAdLoader);
        }
        // Runs on cached instances too, so the latest context is always passed on.
        baseAdLoader.a(context);
        return (com.anythink.banner.a.a) baseAdLoader;
    }

    @Override
    public final void a(com.anythink.core.c.c.b baseAdSource, com.anythink.core.b.c.b adapter) {

    }

    /**
     * Each successful request builds a new d, stores it under its requestId, and also keeps it in
     * g as the latest one.
     */
    public final void a(final ATBannerView bannerView, final boolean showOnLoad, final c listener) {
        a(c, "2", e, showOnLoad, new com.anythink.core.b.d.a() {
            @Override
            public final void a(String requestId, com.anythink.core.c.c requestUnitCache, List<com.anythink.core.c.c.b> retCacheList) {

                final d banner = new d(d.get());
                banner.a = listener;
                banner.a(showOnLoad);
                banner.a(bannerView, e, requestId, requestUnitCache, retCacheList);

                f.put(requestId, banner);
                g = banner;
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
