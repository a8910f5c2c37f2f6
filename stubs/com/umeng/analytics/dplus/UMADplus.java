// Stand-in for UMeng's UMADplus (UMeng custom events): logs every event.
package com.umeng.analytics.dplus;

import android.content.Context;
import android.util.Log;

public class UMADplus {

    public static void track(Context context, String eventName) {
        Log.i("UMADplus", "track " + eventName);
    }
}
