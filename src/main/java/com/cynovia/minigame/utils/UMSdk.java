/*
 * Wraps the Umeng analytics and game SDKs behind static calls. The constructor stores the activity
 * in a shared static field and initializes the SDK. The static tracking methods then pass that
 * activity with each event, so until an instance has been constructed they pass null. The
 * two-argument track turns a type word and an index into an event name using three parallel
 * tables.
 */
package com.cynovia.minigame.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

public class UMSdk {
    private static Activity mActivity = null;
    /**
     * The three tables are parallel: one index names the same slot in each, with the event verb
     * varying by table.
     */
    private static String [] EVENT_SHOW =
            {"show_banner",  "show_video",  "show_splash",  "close_banner",  "close_splash",  "show_native",   "show_native",   "login",   "unknown",  "unknown",  "unknown",   "idSplash" };
    private static String [] EVENT_CLICK =
            {"click_banner",  "click_video",  "click_splash",  "close_banner",  "close_splash",  "click_native",  "click_native",  "login",   "unknown",  "unknown",  "unknown",   "idSplash" };
    private static String [] EVENT_CLOSE =
            {"close_banner",  "close_video",  "close_splash",  "close_banner",  "close_splash",  "close_native",  "close_native",  "login",   "unknown",  "unknown",  "unknown",   "idSplash" };

    public UMSdk(Activity activity){
        // Each new instance overwrites the shared activity and runs init again.
        mActivity = activity;
        init();
    }

    private static void init(){
        MobclickAgent.setScenarioType(mActivity, MobclickAgent.EScenarioType.E_DUM_GAME);
        UMGameAgent.init(mActivity);
    }
    /**
     *
     * @param type:show,click,close
     * @param id:事件表下标
     */
    public static void track(String type, int id){
        String [] EVENT ;
        if ("show".equals(type)) {
            EVENT = EVENT_SHOW;
        } else if ("click".equals(type)) {
            EVENT = EVENT_CLICK;
        }else if ("close".equals(type)) {
            EVENT = EVENT_CLOSE;
        } else {
            // Any type other than show, click or close is ignored and nothing is sent.
            return;
        }
        // The id must be from 0 to 11, or this throws ArrayIndexOutOfBoundsException; for example,
        // track("click", 2) sends "click_splash".
        UMADplus.track(mActivity, EVENT[id]);
    }
    /**
     *
     * @param event:自定义埋点
     */
    public static void track(String event){
        UMADplus.track(mActivity, event);
    }
    /**
     *
     * @param eventName:事件名称
     * @param levelMap:携带字段
     */
    public static void trackMap(String eventName, Map<String,String> levelMap){
        MobclickAgent.onEvent(mActivity, eventName, levelMap);
    }
    /*游戏关卡*/
    public static void startLevel(String levelId){
        // The level calls pass only the level id and do not use the stored activity.
        UMGameAgent.startLevel(levelId);
    }
    public static void finishLevel(String levelId){
        UMGameAgent.finishLevel(levelId);
    }
    public static void failLevel(String levelId){
        UMGameAgent.failLevel(levelId);
    }

}
