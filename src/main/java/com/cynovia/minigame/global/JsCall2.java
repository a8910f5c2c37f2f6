/*
 * Bridges a Cocos JavaScript game and Android: the game calls these static methods to run ad
 * requests, a login SDK, analytics, vibration and an in-app web page, and results return to the
 * game as JavaScript strings passed to Cocos2dxJavascriptJavaBridge.evalString. Everything lives
 * in static fields that the constructor fills from the host activity, so every static method
 * depends on at least one JsCall2 having been constructed first. View work is posted to the UI
 * thread with runOnUiThread, and each evalString call is posted to the game's GL thread with
 * runOnGLThread. Rewarded and full-screen videos reload themselves after each close, and native
 * ads alternate between two container slots chosen by nativeNum.
 */
package com.cynovia.minigame.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.csj.ToutiaoSplashHub;
import com.android.adlibrary.util.GetAdHelper;
import com.tendcloud.tenddata.TCAgent;
import com.cynovia.minigame.app.H5Activity;
import com.cynovia.minigame.utils.UMSdk;
import com.cynovia.minigame.utils.Util;
import com.cynovia.minigame.utils.WXSdk;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All members are static apart from the constructor and callJsExitApplication, so every call acts
 * on the activity given to the most recent constructor.
 */
public class JsCall2 {
    /**
     * Set by setVibrator and cancelled by destroy; null until the first vibration.
     */
    private static Vibrator vibrator;
    /**
     * Holds the same object as appActivity; it is used for context, views and UI-thread posting.
     */
    private static Activity mActivity = null;
    /**
     * Created once by init and shared by every later call, such as wechatLogin.
     */
    public static WXSdk mWXSdk = null;
    /**
     * Created once by init; every analytics method depends on it.
     */
    public static UMSdk mUMSdk = null;
    /**
     * Container for the splash ad; set to null once the splash is skipped.
     */
    private static FrameLayout frameLayout;
    /**
     * Banner container that is kept and reused across showBanner and closeBanner calls.
     */
    private static FrameLayout mBannerFrameLayout;
    /**
     * Native-ad slot 1, filled by loadInformation with the "AD1" request.
     */
    private static FrameLayout mNativeFrameLayout;
    /**
     * Native-ad slot 2, filled by loadInformation with the "AD2" request whenever slot 1 is
     * already present.
     */
    private static FrameLayout mNativeFrameLayout2;
    private static AppActivity appActivity;
    /**
     * Selects the native slot for the next show and close; only the values 1 and 2 are ever
     * assigned.
     */
    private static int nativeNum = 1;
    /**
     * Set by showRewardVideo and read when a rewarded video closes, to decide which game function
     * gets the reward.
     */
    public static String CallbackId;

    /**
     * The cast makes construction throw ClassCastException unless the activity is an AppActivity;
     * it needs that type for runOnGLThread.
     */
    public JsCall2(Activity activity) {
        mActivity = activity;
        appActivity = (AppActivity) activity;
        init();
    }

    /**
     * Creates each SDK object only if it is still null, so a later construction keeps the objects
     * that were built with the first activity.
     */
    public static void init() {
        if (mWXSdk == null) {
            mWXSdk = new WXSdk(mActivity);
        }
        if (mUMSdk == null) {
            mUMSdk = new UMSdk(mActivity);
        }
    }


    /**
     * 显示开屏广告   adtype:平台名称  posID:开屏广告ID
     */
    public static void showSplash(final String adType, final String posID) {
        Log.d("JsCall", adType + "-------");
        if (mActivity != null) {
            // The screen size in pixels replaces the MATCH_PARENT values below, so the splash
            // container fills the whole display.
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.width = width;
            params.height = height;
            // The container is created on the calling thread but attached on the UI thread inside
            // the Runnable.
            frameLayout = new FrameLayout(mActivity, null);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Attached before the request so the splash ad has an on-screen parent to
                    // render into.
                    mActivity.addContentView(frameLayout, params);

                    // Skipping removes the container from its parent and then tells the game's
                    // loadScene to continue.
                    GetAdHelper.getSplashAd(adType, mActivity, null, frameLayout, "887364318", new ToutiaoSplashHub.OnAdSkipListener() {
                        @Override
                        public void onItemClick() {
                            if (frameLayout != null) {
                                ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                                frameLayout = null;
                            }
                            // The game call is posted to the GL thread because evalString runs
                            // JavaScript that lives on the Cocos engine thread.
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    String js = "cc.find('Canvas').getComponent('loadScene').showtype(true);";
                                    Cocos2dxJavascriptJavaBridge.evalString(js);
                                }
                            });
                        }

                        // An error sends the same loadScene.showtype(true) call, so loading goes
                        // on whether the splash is skipped or fails.
                        @Override
                        public void onError() {
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {

                                    String js = "cc.find('Canvas').getComponent('loadScene').showtype(true);";
                                    Cocos2dxJavascriptJavaBridge.evalString(js);

                                }
                            });
                        }
                    });
                }
            });
        }

    }

    /**
     * Passes a fixed 100 by 100 size into showBanner.
     */
    public static void showBanner100(final String adType, final String bannerId) {
        showBanner(adType, bannerId, 100, 100);
    }

    /**
     * banner广告显示     adtype：平台名称    bannerid:                   w:宽
     */
    public static void showBanner(final String adType, final String bannerId, final int w, final int h) {
        // Full width with wrapped height, pinned to the bottom centre of the content view.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The banner is created and requested once, and again after a failed load. Later
                // calls only make the same container visible again, and closeBanner only hides it.
                if (mBannerFrameLayout == null) {
                    mBannerFrameLayout = new FrameLayout(mActivity, null);
                    mActivity.addContentView(mBannerFrameLayout, params);
                    GetAdHelper.getBannerAd(adType, mActivity, mBannerFrameLayout, "945392477", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {
                            ((ViewGroup) mBannerFrameLayout.getParent()).removeView(mBannerFrameLayout);
                            mBannerFrameLayout = null;
                        }

                        @Override
                        public void onAdShow() {
                        }

                        // A close from the ad itself goes through closeBanner, so the container
                        // stays attached and can be shown again.
                        @Override
                        public void onAdClose() {
                            closeBanner();
                        }

                        @Override
                        public void onRenderSuccess() {
                        }
                    });
                } else {
                    mBannerFrameLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Runs on the UI thread and does nothing when no banner container exists.
     */
    public static void closeBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerFrameLayout != null) {
                    mBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 预加载视屏套路广告     adtype：平台名称    fullVideoId：
     */
    public static void loadFullVideo(final String adType, final String fullVideoId, final String num) {

        Log.d("JsCall", "全屏视频广告id" + fullVideoId);
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The callback registered here handles every close of the full-screen ad,
                // including ads shown through showFullVideo.
                GetAdHelper.loadFullScreenAd(adType, mActivity, "945392489", new ToutiaoHubCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                // num is joined without quotes, so the game receives it as a
                                // JavaScript expression; for example, num "3" gives androidsdk(3).
                                String js = "cc.find('Canvas/UIMian/Gaming').getComponent('FactoryItem').androidsdk(" + num + ");";
                                Cocos2dxJavascriptJavaBridge.evalString(js);

                                // Requests the next ad straight away so one is ready for the next
                                // showFullVideo; the call posts back to the UI thread from the GL
                                // thread.
                                loadFullVideo(adType, fullVideoId, num);
                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess() {
                    }
                });
            }
        });
    }

    /**
     * 显示套路广告    fullVideoId：
     */
    public static void showFullVideo(final String fullVideoId, final String num) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only shows the ad; any reward goes to the game through the onAdClose callback
                // registered in loadFullVideo.
                GetAdHelper.getFullScreenAd("", mActivity);
            }
        });
    }


    /**
     * 加载视屏激励广告   adtype：平台名称    rewardVideoId：
     */
    public static void loadRewardVideo(final String adType, final String rewardVideoId) {
        Log.d("JsCall", adType + "激励视频广告" + rewardVideoId);
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The callback registered here handles every rewarded-video close, and
                // showRewardVideo only triggers display.
                GetAdHelper.getRewardViewAd(adType, mActivity, new ToutiaoHubCallback() {
                    @Override
                    public void onError() {
                        Log.d("JsCall", "激励视频广告加载失败");
                    }

                    @Override
                    public void onAdShow() {

                        Log.d("JsCall", "激励视频广告加载");
                    }

                    @Override
                    public void onAdClose() {

                        // The target is chosen by CallbackId. The literal below sends it to
                        // loginScene.dailyenvelope, and any other ID, for example "abc", produces
                        // gametype.androidsdk('abc').
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String js;
                                if (CallbackId.equals("b5f1e70602e950")) {
                                    js = "cc.find('Canvas').getComponent('loginScene').dailyenvelope('" +
                                            CallbackId + "');";
                                } else {
                                    js = "cc.find('Canvas').getComponent('gametype').androidsdk('" +
                                            CallbackId + "');";
                                }
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                                // Preloads the next rewarded video; the second argument only
                                // reaches the log line at the top of loadRewardVideo.
                                loadRewardVideo(adType, CallbackId);


                            }
                        });


                    }

                    @Override
                    public void onRenderSuccess() {
                    }
                }, "945392502");
            }
        });

    }

    /**
     * 展示激励广告   adtype:平台名称     rewardVideoId:
     */
    public static void showRewardVideo(final String adType, final String rewardVideoId) {
        // Stored before display so the close handler can route the reward; a second show before
        // the close overwrites the first ID.
        CallbackId = rewardVideoId;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GetAdHelper.showRewardVideoAd();
            }
        });
    }

    /**
     * 加载信息流广告       adtype：平台名称    informationId:
     */
    public static void loadInformation(final String adType, final String informationId) {

        // Fills slot 1 when mNativeFrameLayout is null and otherwise requests into slot 2. Both
        // requests use the size 750 by 240, and nothing is attached here; attaching happens in
        // showInformation.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeFrameLayout == null) {
                    Log.d("JsCall", "加载信息流广告mNativeFrameLayout");
                    mNativeFrameLayout = new FrameLayout(mActivity, null);
                    GetAdHelper.getNativeAd("AD1", mActivity, mNativeFrameLayout, 750, 240, "945392475", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClose() {
                            // A close from the ad itself goes through closeInformation, which
                            // releases the slot, flips nativeNum and reloads.
                            closeInformation("");
                        }

                        @Override
                        public void onRenderSuccess() {
                        }
                    });
                } else {
                    Log.d("JsCall", "加载信息流广告mNativeFrameLayout2");
                    // Slot 2 gets a new container on every call that finds slot 1 already present,
                    // replacing any earlier one.
                    mNativeFrameLayout2 = new FrameLayout(mActivity, null);
                    GetAdHelper.getNativeAd("AD2", mActivity, mNativeFrameLayout2, 750, 240, "945405820", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClose() {
                            closeInformation("");
                        }

                        @Override
                        public void onRenderSuccess() {
                        }
                    });
                }
            }
        });
    }

    /**
     * 显示信息流广告     adtype：平台名称   informationId:
     */
    public static void showInformation(final String adType, final String informationId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                // nativeNum chooses the slot to show, and closeInformation chooses the same slot.
                // Slot 1 must already have been created by loadInformation; slot 2 shows nothing
                // until then. Each show must be followed by a close before the next show, because
                // adding a view that already has a parent throws IllegalStateException.
                if (nativeNum == 1) {
                    Log.d("JsCall", "显示信息流广告mNativeFrameLayout");
                    mActivity.addContentView(mNativeFrameLayout, params);
                    GetAdHelper.showNativeAd("AD1", mNativeFrameLayout);
                } else if (mNativeFrameLayout2 != null) {
                    Log.d("JsCall", "显示信息流广告mNativeFrameLayout2");

                    mActivity.addContentView(mNativeFrameLayout2, params);
                    GetAdHelper.showNativeAd("AD2", mNativeFrameLayout2);
                }
            }
        });

    }

    /**
     * 关闭信息流广告    informationId:
     */
    public static void closeInformation(final String informationId) {
        // Runs on the UI thread; the order is: release the current slot, flip nativeNum, then
        // reload.
        Log.d("JsCall", "信息流广告关闭");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeNum == 1) {
                    // The container is removed and released only while it exists and is attached.
                    // nativeNum flips either way, so the next show and close use the other slot.
                    if (mNativeFrameLayout != null && mNativeFrameLayout.getParent() != null) {
                        ((ViewGroup) mNativeFrameLayout.getParent()).removeView(mNativeFrameLayout);
                        // Releases the ad held for slot 1 before the container reference is
                        // dropped.
                        GetAdHelper.toutiaoinformationHub.destoryAd();
                        mNativeFrameLayout = null;

                    }
                    nativeNum = 2;
                } else {
                    if (mNativeFrameLayout2 != null && mNativeFrameLayout2.getParent() != null) {
                        ((ViewGroup) mNativeFrameLayout2.getParent()).removeView(mNativeFrameLayout2);
                        // Releases the ad held for slot 2 before the container reference is
                        // dropped.
                        GetAdHelper.toutiaoinformationHub2.destoryAd();
                        mNativeFrameLayout2 = null;

                    }
                    nativeNum = 1;

                }
                // Refills slot 1 whenever mNativeFrameLayout is now null, and otherwise refills
                // slot 2, following loadInformation's own null check.
                loadInformation("CSJ", informationId);
            }
        });

    }

    //停止所有广告
    public static void destroy() {
        // Releases each ad object that exists; the containers stay in place and only the vibration
        // is stopped.
        if (GetAdHelper.toutiaoNativeExpressHub != null) {
            GetAdHelper.toutiaoNativeExpressHub.destoryAd();
        }
        if (GetAdHelper.toutiaoinformationHub != null) {
            GetAdHelper.toutiaoinformationHub.destoryAd();
        }
        if (GetAdHelper.toutiaoinformationHub2 != null) {
            GetAdHelper.toutiaoinformationHub2.destoryAd();
        }
        if (vibrator != null) {
            //停止震动的时候调用
            vibrator.cancel();
        }


    }

    /**
     * 微信登录
     */
    public static void wechatLogin() {
        // Starts login only when the client app is installed; otherwise a long toast asks the user
        // to install it.
        if (Util.isWeixinAvilible(mActivity)) {
            mWXSdk.login();
        } else {
            Toast.makeText(mActivity, "请先安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 向cocos传递微信用户信息
     */
    public static void sendUserInfo(final String accessToken, final String openId) {
        // Does nothing before the constructor has set appActivity. Otherwise it records the login
        // event and then passes both values to FactoryItem.wechatLoginsdk as quoted strings.
        if (appActivity != null) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mUMSdk.track("授权登陆");
                    String jsCallStr = "cc.find('Canvas/UIMian/Gaming').getComponent('FactoryItem').wechatLoginsdk('" + accessToken + "','" + openId + "');";
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);

                }
            });
        }
    }


    /**
     * 震动
     */
    public static void setVibrator(boolean isVibrator, int vibratorNum) {
        // The pattern has vibratorNum entries of 100 ms each, which Vibrator reads as alternating
        // wait and vibrate times starting with a wait. For example, 3 gives wait 100, vibrate 100,
        // wait 100. A repeat index of -1 plays it once, and a negative count throws
        // NegativeArraySizeException.
        if (isVibrator) {
            vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            long[] patter = new long[vibratorNum];
            for (int i = 0; i < vibratorNum; i++) {
                patter[i] = 100;
            }
            vibrator.vibrate(patter, -1);
        }
    }

    /**
     * Sends the event to mUMSdk in every case, but to TCAgent only once an activity is set.
     */
    public static void umTrack(String event) {
        mUMSdk.track(event);
        if (mActivity != null) {
            //数据监测
            TCAgent.onEvent(mActivity, event);
        }
    }

    /**
     * mUMSdk gets the "enterLevel" event with the ID under key "levelId", while TCAgent uses the
     * level ID itself as the event name.
     */
    public static void enterLevel(String levelId) {
        Map<String, String> levelMap = new HashMap<String, String>();
        levelMap.put("levelId", levelId);
        mUMSdk.trackMap("enterLevel", levelMap);
        //数据监测
        TCAgent.onEvent(mActivity, levelId);
    }

    /**
     * Same split as enterLevel: a "clickEvent" event with the name as a parameter, and the raw
     * name sent as a TCAgent event.
     */
    public static void clickEvent(String eventName) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("eventName", eventName);
        mUMSdk.trackMap("clickEvent", eventMap);
        //数据监测
        TCAgent.onEvent(mActivity, eventName);
    }

    /**
     * Level progress goes to mUMSdk alone; startLevel, finishLevel and failLevel do not call
     * TCAgent.
     */
    public static void startLevel(String levelId) {
        mUMSdk.startLevel(levelId);

    }

    public static void finishLevel(String levelId) {
        mUMSdk.finishLevel(levelId);

    }

    public static void failLevel(String levelId) {
        mUMSdk.failLevel(levelId);

    }

    /**
     * Ends the whole process at once with status 0.
     */
    public static void exitGame() {
        System.exit(0);
    }


    //跳转H5
    public static void showAgreement(final String url) {

        // Opens H5Activity with the page address passed under the extra key "url".
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(mActivity, H5Activity.class);
                mActivity.startActivity(intent.putExtra("url", url));
            }
        });
    }

    /**
     * An instance method, unlike its neighbours, so it needs a JsCall2 object. It records the exit
     * event and then runs the game's sign component.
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
     * Sends the same loadScene.showtype(true) call as the splash callbacks, for a splash that
     * finishes loading successfully.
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

    /**
     * 获取安卓的版本号
     */
    public static int getVersionCode() {

        // Returns this app's own versionCode, or 0 when the package lookup throws
        // NameNotFoundException.
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    mActivity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
