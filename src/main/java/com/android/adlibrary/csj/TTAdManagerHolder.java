package com.android.adlibrary.csj;

import android.content.Context;

import com.android.adlibrary.util.Constants;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条SDK的初始化，每个进程在Application里调用一次init
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, Constants.CSJ_APP_ID, Constants.CSJ_APP_NAME);
    }

    /**
     * Null until init has run, so the hubs must be built after the application's onCreate.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
