// Stand-in for the CSJ (Pangle) SDK's TTAdSdk: init logs the app it sets up (tag "TTAdSdk") and makes the manager that getAdManager hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, String appId, String appName) {
        Log.i("TTAdSdk", "init " + appId + " " + appName);
        adManager = new TTAdManager();
    }

    /**
     * Null until init has run.
     */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
