// Stand-in for the TopOn (AnyThink) SDK's internal base ad loader: loaders cached per placement, and a request that calls back with a request id, the cache and its filled sources, or an error.
package com.anythink.core.b;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class d {

    private static final Map<String, d> loaders = new HashMap<>();

    /** The application context, the placement id, the latest caller's context, and the ads per request id with the latest one. */
    protected final Context c;
    protected final String e;
    protected WeakReference<Context> d;
    protected final Map<String, Object> f = new HashMap<>();
    protected Object g;

    public interface a {
        void a(String requestId, com.anythink.core.c.c requestUnitCache, List<com.anythink.core.c.c.b> retCacheList);

        void a();

        void a(AdError adError);
    }

    protected d(Context context, String placementId) {
        c = context.getApplicationContext();
        e = placementId;
    }

    public static d a(String placementId) {
        return loaders.get(placementId);
    }

    public static void a(String placementId, d loader) {
        loaders.put(placementId, loader);
    }

    public void a(Context context) {
        d = new WeakReference<>(context);
    }

    public abstract void a(com.anythink.core.c.c.b baseAdSource, com.anythink.core.b.c.b adapter);

    /** An empty placement gets no fill; any other fills with one source under a new request id. Every format is served alike. */
    protected void a(Context context, String format, String placementId, boolean showOnLoad, a callback) {
        new Handler(context.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                callback.a(new AdError("no fill for placement '" + placementId + "'"));
                return;
            }
            callback.a(UUID.randomUUID().toString(), new com.anythink.core.c.c(),
                    Collections.singletonList(new com.anythink.core.c.c.b()));
            callback.a();
        });
    }
}
