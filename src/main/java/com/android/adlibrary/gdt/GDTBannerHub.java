/*
 * Shows a single banner stretched to the screen width inside a given FrameLayout. The constructor
 * clears the container and, when Constants.showAd(activity) is true, creates the banner view
 * through getBanner and starts its load. This class is the banner's own listener, and its
 * callbacks only log. destroyBannerAD empties the container and releases the view.
 */
package com.android.adlibrary.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.android.adlibrary.util.Constants;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class GDTBannerHub implements UnifiedBannerADListener {

    private FrameLayout bannerContainer;
    private UnifiedBannerView bv;
    private Activity activity;
    private String posID = "4080052898050840";

    public GDTBannerHub(FrameLayout bannerContainer, Activity activity, String posID){
        this.bannerContainer = bannerContainer;
        this.activity = activity;
        this.posID = posID;
        bannerContainer.removeAllViews();
        if(Constants.showAd(activity))
            getBanner().loadAD();
    }

    /**
     * Any earlier banner is detached and destroyed before its replacement is created, so only the
     * newest banner view from this hub stays attached.
     */
    private UnifiedBannerView getBanner() {
        if(bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, posID, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Height keeps a 6.4:1 width-to-height ratio: a 1080-pixel-wide screen gives 1080 / 6.4 =
        // 168.75, rounded to 169 pixels.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("ContentValues", String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i("ContentValues", "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i("ContentValues", "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i("ContentValues", "onADClosed");
    }

    @Override
    public void onADClicked() {
        // Logs the clickUrl entry of the banner's extras, or an empty string when there are none.
        Log.i("ContentValues", "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i("ContentValues", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i("ContentValues", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i("ContentValues", "onADCloseOverlay");
    }

    public void destroyBannerAD(){
        bannerContainer.removeAllViews();
        if (bv != null) {
            bv.destroy();
            // Clearing bv means a later getBanner call does not destroy this view a second time.
            bv = null;
        }
    }
}
