/*
 * Holds fixed credentials, the channel and a debug switch for the WeChat, UMeng and TopOn
 * integrations, all read statically by the application and its helpers.
 */
package com.cynovia.minigame.global;

public class AppConst {

///////////////////////////////////////////////////////////////////////////
// 微信
///////////////////////////////////////////////////////////////////////////
    // 微信开放平台申请调用接口的凭证 APP ID
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String AppSecret = "YOUR_WECHAT_APP_SECRET";
    public static String WX_API_BASE = "https://api.weixin.qq.com/";

///////////////////////////////////////////////////////////////////////////
// UMeng
///////////////////////////////////////////////////////////////////////////
    public static String UMAppKey = "YOUR_UMENG_APP_KEY";
    /**
     * Passed as the channel to both UMConfigure and TCAgent when the application starts.
     */
    public final static String UMChannel = "MNXXL_TENCENT_NONE_1";
    public static String UMPushSecret = "YOUR_UMENG_PUSH_SECRET";
    /**
     * Read once by UMConfigure.setLogEnabled during application start-up, so changing it
     * afterwards has no effect there.
     */
    public static boolean isADDebug= false;

///////////////////////////////////////////////////////////////////////////
// TopOn
///////////////////////////////////////////////////////////////////////////
    public final static String appid = "YOUR_TOPON_APP_ID";
    public final static String appKey = "YOUR_TOPON_APP_KEY";




}
