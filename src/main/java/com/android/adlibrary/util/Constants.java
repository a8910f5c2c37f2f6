/*
 * Gathers the app-wide ad ids, app names, channel string and setting keys as static constants, and
 * decides whether ads may show. showAd compares the fixed channel against a list of hidden
 * channels. Only a hidden channel consults a stored preference, so every other channel shows ads.
 */
package com.android.adlibrary.util;

import android.content.Context;
import android.util.Log;

/**
 * ************************************************************
 * 若要接广告 需要更改的参数
 * - 包名
 * - 应用名
 * - 方法调用 showAd
 * - 广告的类型 是否开关 加载的类型
 * 如果应用还没有发布
 * - 数据统计id
 * - 数据统计的渠道
 * *************************************************************
 */
public class Constants {

    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static final String CSJ_APP_NAME = "迷你消消乐";
    public static final String UMENG_CHANNEL = "LC_XIAOMI_NONE_1";
    /**
     * Unlike the ids around it, this field is not final and can be reassigned at run time.
     */
    public static String adName = "CSJ"; // 头条：CSJ


    public static final String CSJ_M_BANNER_600_150_AD_ID = "YOUR_CSJ_BANNER_AD_ID"; // Banner 600x150 广告

    public static final String CSJ_M_REWARD_VIDEO_VERTICAL_ID = "YOUR_CSJ_REWARD_VIDEO_AD_ID";  // 奖励广告

    public static final String CSJ_M_IE_AD_ID = "YOUR_CSJ_INTERSTITIAL_AD_ID";  // 插屏广告

    public static final String CSJ_M_CODE_ID = "YOUR_CSJ_CODE_ID";

    public static final String CSJ_M_TRAN_AD_ID = "YOUR_CSJ_TRAN_AD_ID";

    public static final String CSJ_M_TRAN_AD_ID2 = "YOUR_CSJ_TRAN_AD_ID2";

    public static final String CSJ_M_FULL_VIDEO_VERTICAL_ID = "YOUR_CSJ_FULL_VIDEO_AD_ID";


    public static final String TALKING_DATA_ID = "YOUR_TALKING_DATA_ID";
    // GDT 广点通 广告 appID
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    // GDT 广点通 广告 应用名字
    public static final String GDT_APP_NAME = "闪电清理";

    // GDT 广点通 广告 插屏 广告id
    public static final String GDT_IE_AD_ID = "YOUR_GDT_INTERSTITIAL_AD_ID";

    // GDT 广点通 广告 开屏 广告id
    public static final String GDT_SPLASH_AD_ID = "YOUR_GDT_SPLASH_AD_ID";

    public static final String GDT_BANNER_AD_ID = "YOUR_GDT_BANNER_AD_ID";

    public static final String GDT_TRAN_AD_ID = "YOUR_GDT_TRAN_AD_ID";

    public static final String GDT_FULL_VIDEO_VERTICAL_AD_ID = "YOUR_GDT_FULL_VIDEO_AD_ID";


    //topOn

    public static final String TopOnSplash = "YOUR_TOPON_SPLASH_ID";
    public static final String TopOnBanner = "YOUR_TOPON_BANNER_ID";


    /* 开关控制 */
    public static final String ENABLE_USER_CONTROL = "enable_user_control";

    /* 竖版开屏广告 */
    public static final String ENABLE_DETAIL_PAGE = "enable_detail_page";
    public static final String DETAIL_PAGE_MUTED = "detail_page_muted";
    public static final String MIN_VIDEO_DURATION = "minVideoDuration";
    public static final String MAX_VIDEO_DURATION = "maxVideoDuration";
    public static final String NEED_PROGRESS = "need_progress";
    public static final String NONE_OPTION = "none_option";
    public static final String NEED_COVER = "need_cover";
    public static final String PLAY_NETWORK = "network";
    public static final String PLAY_MUTE = "mute";


    public static final String POS_ID = "pos_id";
    /**
     * Channels listed here show ads only after the stored showAd preference has been set to true.
     */
    public static final String[] HIDDEN_CHANNEL =  new String[]{
            "LC_HUAWEI_NONE_1"
    };

    public static final int VIDEO_DURATION_SETTING_MIN = 5;
    public static final int VIDEO_DURATION_SETTING_MAX = 60;


    /**
     * Returns false only when the current channel matches a hidden entry and the showAd flag in
     * the showAd preferences file is false or absent. Example: the channel LC_XIAOMI_NONE_1
     * matches nothing in the list, so the loop skips every entry and returns true without touching
     * context.
     */
    public static boolean showAd(Context context){

        /* 频道 渠道 release or debug 控制是否显示广告 */
        for (int  i = 0; i < HIDDEN_CHANNEL.length ; i++){

            // Non-matching entries are skipped, so context is read only for a hidden channel, and
            // it must be non-null in that case.
            if (!UMENG_CHANNEL.equals(HIDDEN_CHANNEL[i])) continue;
            Log.e("showAd",HIDDEN_CHANNEL[i]);
            // A missing key defaults to false, so a hidden channel stays ad-free until something
            // writes true under this key.
            boolean showAd = context.getSharedPreferences("showAd",
                    Context.MODE_PRIVATE).getBoolean("showAd",false);
            if (!showAd) {
                Log.e("showAd","false");
                return false;
            }
        }
        Log.e("showAd","true");
        // Reached when no hidden entry matched, or when every matching entry found the flag true.
        return true;
    }

}
