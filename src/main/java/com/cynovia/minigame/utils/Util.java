/*
 * Detects WeChat by whether the package manager knows its package.
 */
package com.cynovia.minigame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    /**
     * 微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false. Flags 0 ask for no extra data.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
