// Stand-in for UMeng's MobclickAgent (UMeng analytics SDK): logs every call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Events are only logged here, never sent to UMeng.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_DUM_GAME
    }

    private static final String TAG = "MobclickAgent";

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }
}
