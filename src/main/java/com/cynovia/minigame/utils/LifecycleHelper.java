/*
 * Counts started activities to detect the app moving between background and foreground. Going to
 * background stores endTime; returning reads it and shows a splash ad once the gap exceeds 20
 * seconds, unless the isStart flag is set, which skips one splash and is then cleared.
 */
package com.cynovia.minigame.utils;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cynovia.minigame.global.JsCall;

public class LifecycleHelper {

    /**
     * Started but not yet stopped activities; zero means background.
     */
    private int resumeActivityCount=0;

    private static LifecycleHelper lifecycleHelper;

    public static LifecycleHelper getInstance() {
        if (lifecycleHelper==null) {
            lifecycleHelper=new LifecycleHelper();
        }
        return lifecycleHelper;
    }

    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {

                @Override
                public void onActivityStarted(Activity activity) {
                    // Post-increment tests the old value, so only the first start after all stops
                    // enters.
                    if (resumeActivityCount++==0) {
                        Log.i("LifecycleHelper", "后台 --> 前台");
                        if (!SpUtils.get("isStart",false)) {
                            // With no stored endTime the default is now, so the gap is about 0 and
                            // no splash shows; a 25000 ms gap would.
                            if (System.currentTimeMillis()-SpUtils.get("endTime",System.currentTimeMillis())>20000L) {
                                JsCall.showSplash("CSJ", "YOUR_SPLASH_AD_ID");
                            }
                        }else {
                            JsCall.umTrack("后台启动时长不足20秒");
                            SpUtils.put("isStart",false);
                        }
                    }
                }
                @Override
                public void onActivityStopped(Activity activity) {
                    // Pre-decrement, so only the last stop records endTime.
                    if (--resumeActivityCount==0) {
                        Log.i("LifecycleHelper", "前台 --> 后台");
                        SpUtils.put("endTime",System.currentTimeMillis());
                    }
                }
            });
        }
    }
}
