/*
 * Starts the analytics, ad, push and key-value storage libraries each time a process of the app is
 * created, in a fixed order on the main thread before any activity runs. mContext keeps the
 * application context for static access. The push registration callback only logs its outcome.
 */
package com.cynovia.minigame.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.android.adlibrary.csj.TTAdManagerHolder;
import com.anythink.core.api.ATSDK;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.cynovia.minigame.global.AppConst;
import com.cynovia.minigame.utils.LifecycleHelper;
import com.cynovia.minigame.utils.SpUtils;

public class MiniStarApplication extends Application {

    public static Context mContext = null;
    public static String TAG = MiniStarApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        MiniStarApplication.mContext = this;
        //友盟初始化统计服务
        UMConfigure.init(this, AppConst.UMAppKey, AppConst.UMChannel, UMConfigure.DEVICE_TYPE_PHONE, AppConst.UMPushSecret);
        // isADDebug is false in AppConst, so library logging stays off unless that flag is changed
        // before this line runs.
        UMConfigure.setLogEnabled(AppConst.isADDebug);
        //头条初始化
        TTAdManagerHolder.init(this);
        SpUtils.getInstance(this);
        // Runs after SpUtils.getInstance(this) above and writes true again on every process start.
        SpUtils.put("isStart", true);
        LifecycleHelper.getInstance().register(this);

        TCAgent.LOG_ON = true;
        // App ID 与渠道 ID
        TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID",AppConst.UMChannel);
        //crash统计
        TCAgent.setReportUncaughtExceptions(true);

        // 9.0+ must WebView.setDataDirectorySuffix() if processName is not default
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.onCreate runs in each process of the app, and Android 9 and later do not
            // let two processes share one WebView data directory. So every process other than the
            // main one, whose name equals the package name, gets its own process name as a suffix.
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }

        }

        // 开启后可以在Android Logcat中搜索log tag "anythink"查看广告流程日志
        ATSDK.setNetworkLogDebug(true);

        // 检查SDK接入状态
        // 建议传入application context
        ATSDK.integrationChecking(getApplicationContext());
        // 初始化SDK
        ATSDK.init(this, AppConst.appid, AppConst.appKey);


        // register runs on every process start, and each call reports back through this callback;
        // the device token or the two failure strings go only to the log.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });


    }
}
