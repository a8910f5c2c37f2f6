/*
 * Bridges the Cocos game script and the native SDK wrappers through static members. The
 * constructor stores the host activity in static fields, and init builds the WeChat, analytics and
 * TopOn ad wrappers. An instance must therefore exist before any static method is called, or the
 * wrapper fields are null. Calls from the script are forwarded to the wrappers. Calls toward the
 * script post a JavaScript string to the GL thread and evaluate it with
 * Cocos2dxJavascriptJavaBridge.
 */
package com.cynovia.minigame.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.cynovia.minigame.app.H5Activity;
import com.cynovia.minigame.utils.TopOnAdSdk;
import com.cynovia.minigame.utils.UMSdk;
import com.cynovia.minigame.utils.Util;
import com.cynovia.minigame.utils.WXSdk;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsCall {

    private static Activity mActivity = null;

    /**
     * Stays null until the first JsCall is built; the script callbacks check it and do nothing
     * while it is null.
     */
    private static AppActivity appActivity;
    public static WXSdk mWXSdk = null;
    public static UMSdk mUMSdk = null;

    private static FrameLayout frameLayout = null;
    private static FrameLayout mBannerFrameLayout = null;
    private static FrameLayout mNativeFrameLayout = null;
    private static TopOnAdSdk mTopOnAdSdk = null;

    public JsCall(Activity activity) {
        mActivity = activity;
        // The cast throws ClassCastException unless the activity is an AppActivity, which is
        // needed for runOnGLThread.
        appActivity = (AppActivity) activity;
        init();
    }

    /**
     * Each wrapper is built only while its field is null, so it is created once per process with
     * the activity current at that time. Later JsCall instances update mActivity but keep the
     * earlier wrappers.
     */
    public static void init() {
        if (mWXSdk == null) {
            mWXSdk = new WXSdk(mActivity);
        }

        if (mUMSdk == null) {
            mUMSdk = new UMSdk(mActivity);
        }
        if (mTopOnAdSdk == null) {
            mTopOnAdSdk = new TopOnAdSdk(mActivity);
        }
    }


    /**
     * 加载开屏广告
     *
     * @param adType
     * @param posID
     */
    public static void showSplash(String adType, String posID) {
        mTopOnAdSdk.loadSplashAd(posID);
    }


    /**
     * 加载banner
     *
     * @param adType
     * @param bannerId
     */
    public static void showBanner100(String adType, String bannerId) {
        showBanner(adType, bannerId, 100, 100);
    }

    /**
     * 加载banner
     *
     * @param adType
     * @param bannerId
     * @param w
     * @param h
     */
    public static void showBanner(String adType, String bannerId, int w, int h) {
        Log.d("JsCall", adType + "banner广告id" + bannerId);
        mTopOnAdSdk.loadBanner(bannerId);
    }

    /**
     * 关闭banner
     */
    public static void closeBanner() {
        Log.d("JsCall", "关闭banner");
        mTopOnAdSdk.closeBanner();
    }


    /**
     * 加载转盘banner
     *
     * @param adType
     * @param bannerId
     * @param w
     * @param h
     */
    public static void showTurntableBanner(String adType, String bannerId, int w, int h) {
        Log.d("JsCall", adType + "banner广告id" + bannerId);
        mTopOnAdSdk.loadTurntableBanner(bannerId);
    }


    /**
     * 关闭转盘banner
     */
    public static void closeTurntableBanner(String type) {
        Log.d("JsCall", "关闭banner");
        mTopOnAdSdk.closeTurntableBanner(type);
    }


    /**
     * 加载全屏视频
     *
     * @param fullVideoId
     * @param num
     */
    public static void loadFullVideo(String adType, String fullVideoId, String num) {
        Log.d("JsCall", "全屏视频广告id" + fullVideoId);
        mTopOnAdSdk.loadVideo(fullVideoId, num);
    }


    public static void showFullVideo(String fullVideoId, String num) {
        mTopOnAdSdk.showVideo(fullVideoId, num);
    }


    /**
     * 加载激励视频
     *
     * @param adType
     * @param rewardVideoId
     */
    public static void loadRewardVideo(String adType, String rewardVideoId) {
        // Unlike the other ad calls, this one passes adType on to the wrapper.
        mTopOnAdSdk.loadRewardVideoAd(adType, rewardVideoId);

    }

    /**
     * 播放激励视频
     *
     * @param adType
     * @param rewardVideoId
     */
    public static void showRewardVideo(String adType, String rewardVideoId) {
        mTopOnAdSdk.showRewardVideoAd(rewardVideoId);
    }


    /**
     * 加载信息流
     *
     * @param adType
     * @param informationId
     */
    public static void loadInformation(String adType, String informationId) {
        Log.d("JsCall", adType + "信息流广告" + informationId);
        mTopOnAdSdk.loadNativeAd(informationId);
    }


    /**
     * 展示信息流
     *
     * @param adType
     * @param informationId
     */
    public static void showInformation(String adType, String informationId) {
        Log.d("JsCall", adType + "信息流广告" + informationId);
        mTopOnAdSdk.showNativeAd(informationId);
    }

    /**
     * 关闭信息流
     */
    public static void closeInformation(String informationId) {
        mTopOnAdSdk.closeInformation(informationId);
    }


    public static void destroy() {
    }


    /**
     * 微信登录
     */
    public static void wechatLogin() {
        // Checks that the WeChat client is installed first; otherwise a long toast is shown and no
        // login starts.
        if (Util.isWeixinAvilible(mActivity)) {
            mWXSdk.login();
        } else {
            Toast.makeText(mActivity, "请先安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 登录回调
     *
     * @param accessToken
     * @param openId
     */
    public static void sendUserInfo(String accessToken, String openId) {
        // Does nothing if no JsCall has been constructed yet, because appActivity is still null.
        if (appActivity != null) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mUMSdk.track("授权登陆");
                    // Both values are escaped because they sit inside single-quoted JavaScript
                    // literals; an unescaped quote in a token would end the literal early and
                    // break the script.
                    String jsCallStr = "cc.find('Canvas/UIMian/Gaming').getComponent('FactoryItem').wechatLoginsdk('" + escapeJs(accessToken) + "','" + escapeJs(openId) + "');";
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        }
    }

    /**
     * 转义后可安全放入单引号JS字符串
     */
    private static String escapeJs(String value) {
        // Null comes back as null, which the string concatenation in sendUserInfo writes as the
        // text null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because replacing quotes first would double the backslash
        // just inserted; for example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }


    /**
     * 震动
     */
    private static Vibrator vibrator;

    /**
     * @param isVibrator   开关，控制播放生效的参数
     * @param vibratorNum  震动的次数
     */
    public static void setVibrator(boolean isVibrator, int vibratorNum) {
        if (isVibrator) {
            vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            // Android vibration patterns alternate off and on durations, starting with off. So
            // vibratorNum 4 gives 100,100,100,100: wait, buzz, wait, buzz, each 100 ms. A negative
            // count throws NegativeArraySizeException here.
            long[] patter = new long[vibratorNum];
            for (int i = 0; i < vibratorNum; i++) {
                patter[i] = 100;
            }
            vibrator.vibrate(patter, -1);   // -1不重复，非-1的时候从pattern指定的index开始重复
        }
    }


    /**
     * 友盟自定义埋点
     *
     * @param event
     */
    public static void umTrack(String event) {
        // mUMSdk is used without a check, so init must have run; only the TCAgent call is skipped
        // when no activity is set.
        mUMSdk.track(event);
        if(mActivity != null){
            TCAgent.onEvent(mActivity,event);
        }

    }


    /**
     * 关卡进入
     *
     * @param levelId
     */
    public static void enterLevel(String levelId) {
        // The level id goes to the analytics wrapper under the key levelId, and to TCAgent as the
        // event name itself, so each level is a separate TCAgent event; clickEvent below follows
        // the same pattern.
        Map<String, String> levelMap = new HashMap<String, String>();
        levelMap.put("levelId", levelId);
        mUMSdk.trackMap("enterLevel", levelMap);
        TCAgent.onEvent(mActivity, levelId);
    }


    /**
     * 点击事件
     *
     * @param eventName
     */
    public static void clickEvent(String eventName) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("eventName", eventName);
        mUMSdk.trackMap("clickEvent", eventMap);
        TCAgent.onEvent(mActivity, eventName);
    }


    /**
     * 关卡开始
     *
     * @param levelId
     */
    public static void startLevel(String levelId) {
        mUMSdk.startLevel(levelId);
    }

    /**
     * 关卡完成
     *
     * @param levelId
     */
    public static void finishLevel(String levelId) {
        mUMSdk.finishLevel(levelId);
    }


    /**
     * 关卡失败
     *
     * @param levelId
     */
    public static void failLevel(String levelId) {
        mUMSdk.failLevel(levelId);
    }


    /**
     * 退出游戏
     */
    public static void exitGame() {
        // System.exit ends the process at once, so onPause, onDestroy and the analytics pause
        // callbacks do not run.
        System.exit(0);
    }


    /**
     * 展示web
     */
    public static void showAgreement(final String url) {
        // Posted to the UI thread so it works when called from another thread, such as the GL
        // thread; url reaches H5Activity as the url extra.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, H5Activity.class);
                mActivity.startActivity(intent.putExtra("url",url));
            }
        });
    }




    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }


    /**
     * This instance method is called by MiniStarActivity on each back-key press. The tracking
     * event and the script call both run on the GL thread, where the JavaScript engine runs.
     */
    public void callJsExitApplication() {
        if (appActivity != null) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mUMSdk.track("退出程序");
                    String jsCallStr = "cc.find('sign').getComponent('sign').sign();";
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        }
    }


    /**
     * SplashAdShowActivity calls this both when the ad loads and when it fails, so the script
     * receives showtype(true) either way. Nothing is sent if no JsCall exists yet.
     */
    public static void callJsSplashLoadSuccess() {
        if (appActivity != null) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String js = "cc.find('Canvas').getComponent('loadScene').showtype(true);";
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                }
            });
        }
    }


}
