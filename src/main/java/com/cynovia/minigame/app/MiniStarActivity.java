/*
 * Hosts the game on the Cocos AppActivity and publishes itself, its launch extras and two script
 * bridges through static fields in onCreate. Pause and resume are forwarded to UMGameAgent for
 * session statistics, and the back key is handed to the game script.
 */
package com.cynovia.minigame.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.analytics.game.UMGameAgent;
import com.cynovia.minigame.global.JsCall;
import com.cynovia.minigame.global.JsCall2;
import com.cynovia.minigame.utils.SpUtils;

import org.cocos2dx.javascript.AppActivity;

public class MiniStarActivity extends AppActivity {
    public static Bundle bundle;
    private static JsCall mJsCall = null;
    private static JsCall2 mJsCall2 = null;

    private static AppActivity instance = null;
    private static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mActivity = this;
        // getExtras returns null when the launching intent carried no extras, so readers of bundle
        // must check for null.
        bundle = getIntent().getExtras();
        // Building JsCall stores this activity in its static fields and creates the SDK wrappers,
        // so this must happen before the script calls any JsCall method.
        mJsCall = new JsCall(mActivity);
        mJsCall2 = new JsCall2(mActivity);
        SpUtils.getInstance(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁各种
        mJsCall.destroy();
        mJsCall2.destroy();
    }

    //友盟周期统计
    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d("back-------", "返回2");
            mJsCall.callJsExitApplication();
        }
        // Returning false without calling super keeps every key from the default handling, so back
        // never finishes this activity; the script decides what happens.
        return false;
    }

}
