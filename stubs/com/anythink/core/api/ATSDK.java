// Stand-in for the TopOn (AnyThink) SDK's ATSDK: there is no ad server, so setup only logs, under tag "anythink", when network logging is on.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        log("integrationChecking " + context.getPackageName());
    }

    public static void init(Context context, String appId, String appKey) {
        log("init " + appId);
    }

    private static void log(String message) {
        if (networkLogDebug) {
            Log.i("anythink", message);
        }
    }
}
