/*
 * Holds the string keys naming each kind of ad placement: reward video, banner, native in a list,
 * splash and plain native.
 */
package com.android.adlibrary.util;

public class AdAlias {

    public static final String  AD_REWARD = "ad_reward";//激励视频
    public static final String  AD_BANNER = "ad_banner";//Banner
    public static final String  AD_NATIVE_RECYCLERVIEW = "ad_native_recyclerview";//原生 - rv
    public static final String  AD_SPLASH = "ad_splash";//开屏
    public static final String  AD_NATIVE_SIMPLE= "ad_native_simple";//原生


}
