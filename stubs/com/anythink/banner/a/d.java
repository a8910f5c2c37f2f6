// Stand-in for the TopOn (AnyThink) SDK's internal banner of one request: a TextView naming its placement, shown in the ATBannerView when the request asked for it; a tap on it closes the banner.
package com.anythink.banner.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class d {

    public c a;
    private final Context context;
    private boolean showOnLoad;

    public d(Context context) {
        this.context = context;
    }

    public void a(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
    }

    public void a(ATBannerView bannerView, String placementId, String requestId,
                  com.anythink.core.c.c requestUnitCache, List<com.anythink.core.c.c.b> retCacheList) {
        if (!showOnLoad) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        ATAdInfo info = new ATAdInfo(placementId, 0);
        TextView view = new TextView(context);
        view.setText(placementId);
        view.setOnClickListener(v -> handler.post(() -> tell(false, info)));
        bannerView.removeAllViews();
        bannerView.addView(view);
        handler.post(() -> tell(true, info));
    }

    private void tell(boolean show, ATAdInfo info) {
        if (a == null) {
            return;
        }
        if (show) {
            a.onBannerShow(info);
        } else {
            a.onBannerClose(info);
        }
    }
}
