/*
 * Offers static entry points, most of which build an ad hub, keep it in a static field and start
 * its load. Separate show methods act on whichever hub was stored last. Callers must load before
 * showing, because the show methods dereference the stored field, which stays null until its
 * loader runs. Each new load replaces the previous hub in its field, so only the most recent
 * request of each kind can be shown from here. Native ads use two slots, chosen by the adName
 * argument.
 */
package com.android.adlibrary.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.adlibrary.csj.ToutiaoFullScreenVideoHub;
import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.csj.ToutiaoInteractionExpressHub;
import com.android.adlibrary.csj.ToutiaoNativeExpressHub;
import com.android.adlibrary.csj.ToutiaoRewardVideoHub;
import com.android.adlibrary.csj.ToutiaoSplashHub;
import com.android.adlibrary.csj.ToutiaoinformationHub;
import com.android.adlibrary.gdt.GDTInterstitialHub;

public class GetAdHelper {


    private static ToutiaoInteractionExpressHub toutiaoInteractionExpressHub;
    private static ToutiaoFullScreenVideoHub mToutiaoFullScreenVideoHub;
    /**
     * Slot used when adName is exactly "AD1"; toutiaoinformationHub2 takes any other name.
     */
    public static ToutiaoinformationHub toutiaoinformationHub;
    public static ToutiaoinformationHub toutiaoinformationHub2;
    public static ToutiaoNativeExpressHub toutiaoNativeExpressHub;

    public static ToutiaoRewardVideoHub toutiaoRewardVideoHub;
    /**
     * 客户端Banner模板广告
     */
    public static void getBannerAd(String AdName, Activity activity, FrameLayout view, String codeId, ToutiaoHubCallback mStateCallback) {

            // Replaces any previously stored banner hub and begins loading into view; results
            // arrive through mStateCallback.
            toutiaoNativeExpressHub = new ToutiaoNativeExpressHub(activity, view, codeId, mStateCallback);
            toutiaoNativeExpressHub.loadAd();


    }

    /**
     * 加载全屏视频广告
     */
    public static void loadFullScreenAd(String AdName, Activity activity, String codeId, ToutiaoHubCallback mStateCallback) {

            mToutiaoFullScreenVideoHub =
                    new ToutiaoFullScreenVideoHub(activity, mStateCallback, codeId);
            mToutiaoFullScreenVideoHub.loadFullVideoAd();

    }

    /**
     * 加载全屏视频广告
     */
    public static void loadFullScreenAd(String AdName, Activity activity, ToutiaoHubCallback mStateCallback, String codeId) {

            // Same as the overload above, with callback and codeId swapped in the argument list.
            // Both write the same field, so the later call wins.
            mToutiaoFullScreenVideoHub =
                    new ToutiaoFullScreenVideoHub(activity, mStateCallback, codeId);
            mToutiaoFullScreenVideoHub.loadFullVideoAd();

    }

    /**
     * Must follow one of the loadFullScreenAd overloads; mToutiaoFullScreenVideoHub is null until
     * then and this call would throw.
     */
    public static void getFullScreenAd(String adName, Activity activity) {

            mToutiaoFullScreenVideoHub.showFullVideoAd();

    }


    public static void getNativeAd(String adName, Activity activity, FrameLayout view, int w, int h, String codeId, ToutiaoHubCallback mCallback) {

        // adName must be non-null since equals is called on it. "AD1" fills the first slot and any
        // other name fills the second, so at most two native ads stay reachable here at once.
        if (adName.equals("AD1")) {
            toutiaoinformationHub = new ToutiaoinformationHub(activity, view, mCallback, codeId);
            toutiaoinformationHub.loadAd(w, h);
        } else {
            toutiaoinformationHub2 = new ToutiaoinformationHub(activity, view, mCallback, codeId);
            toutiaoinformationHub2.loadAd(w, h);
        }

    }

    /**
     * Picks the slot by the same adName rule as getNativeAd, so showing needs the same name that
     * was used for loading.
     */
    public static void showNativeAd(String adName, FrameLayout mExpressContainer) {
        if (adName.equals("AD1")) {
            toutiaoinformationHub.showNativeAd(mExpressContainer);
        } else {
            toutiaoinformationHub2.showNativeAd(mExpressContainer);
        }


    }

    /**
     * Always shows from the AD1 slot, whatever was loaded into the second one.
     */
    public static void showNativeAd(FrameLayout mExpressContainer){

        toutiaoinformationHub.showNativeAd(mExpressContainer);
    }



    public static void getSplashAd(String adName, Activity main, Class<?> toClass, FrameLayout container, String codeId, ToutiaoSplashHub.OnAdSkipListener onAdSkipListener) {
        // The splash hub is not kept, so any further action rests with the hub itself and
        // onAdSkipListener.
        new ToutiaoSplashHub(main, toClass, container, codeId, onAdSkipListener);


    }

    public static void loadInterstitialAd(String adName, Activity activity, String codeId) {
        // Like the splash call, this hub is created and not stored; no show method here refers to
        // it.
        new GDTInterstitialHub(activity, codeId);
    }




    public static void getInterstitialAd(String adName, Activity activity, String codeId){


            toutiaoInteractionExpressHub = new ToutiaoInteractionExpressHub(activity, codeId);
            toutiaoInteractionExpressHub.loadExpressAd();
    }


    public static void getRewardViewAd(String adName, Activity activity, ToutiaoHubCallback mCallback, String codeId) {


            // Stores the hub that showRewardVideoAd later uses; a second call before showing
            // discards the first load.
            toutiaoRewardVideoHub = new ToutiaoRewardVideoHub(activity, mCallback, codeId);
            toutiaoRewardVideoHub.loadFullVideoAd();


    }


    /**
     * Requires a prior getRewardViewAd call; toutiaoRewardVideoHub is null until then.
     */
    public static void showRewardVideoAd(){

        toutiaoRewardVideoHub.showRewardVideo();

    }


}
