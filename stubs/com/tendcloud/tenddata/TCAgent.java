// Stand-in for TalkingData's TCAgent: logs every call.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Nothing here reads LOG_ON, and calls reach only logcat, not TalkingData.
 */
public class TCAgent {

    public static boolean LOG_ON = false;

    private static final String TAG = "TCAgent";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }
}
