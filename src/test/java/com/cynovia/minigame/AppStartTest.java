/*
 * Starts the app in Robolectric and checks its start-up from three sides: the one-time SDK set-up,
 * read back from log tags and SpUtils; the game activity's lifecycle reports, back key and
 * vibration; and the splash that opens when the game comes back after a long absence. Each test
 * drives its activity through an ActivityController step by step, and calls idle() wherever the
 * app posts work to the main looper.
 */
package com.cynovia.minigame;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.android.adlibrary.csj.TTAdManagerHolder;
import com.cynovia.minigame.app.MiniStarActivity;
import com.cynovia.minigame.app.MiniStarApplication;
import com.cynovia.minigame.app.SplashAdShowActivity;
import com.cynovia.minigame.global.AppConst;
import com.cynovia.minigame.global.JsCall2;
import com.cynovia.minigame.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, the game screen, and the splash on return. */
public class AppStartTest extends AppTest {

    @Test
    public void appStartSetsUpTheSdksOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiniStarApplication);
        // Every SDK check matches an exact log message, so changing an init call's arguments or
        // their spacing breaks these lines.
        assertTrue(logs("UMConfigure").contains("init " + AppConst.UMAppKey + " " + AppConst.UMChannel + " 1"));
        assertTrue(logs("TCAgent").contains("init YOUR_TALKINGDATA_APP_ID " + AppConst.UMChannel));
        assertNotNull(TTAdManagerHolder.get());
        assertTrue(logs("anythink").contains("init " + AppConst.appid));
        // isStart must read true here, because the splash test relies on the first activity start
        // clearing it.
        assertTrue(SpUtils.get("isStart", false));
        // The push token comes back later and is only logged.
        assertTrue(logs(MiniStarApplication.TAG).isEmpty());
        // The token entry appears only after idle, so it arrives through a posted callback, and it
        // must end in 32 word characters.
        idle();
        assertTrue(logs(MiniStarApplication.TAG).get(0).matches(".*deviceToken：-------->  \\w{32}"));
    }

    @Test
    public void gameScreenBindsBridgesReportsPausesAndAsksTheScriptOnBack() {
        ActivityController<MiniStarActivity> controller = Robolectric.buildActivity(MiniStarActivity.class).setup();
        MiniStarActivity activity = controller.get();
        // setup() runs create, start and resume, which yield two init entries and one onResume.
        assertEquals("[init, init, onResume MiniStarActivity]", logs("UMGameAgent").toString());
        controller.pause().resume();
        // Indexes 2 to 4 skip the two inits, so each lifecycle step adds exactly one entry, in
        // call order.
        assertEquals("[onResume MiniStarActivity, onPause MiniStarActivity, onResume MiniStarActivity]",
                logs("UMGameAgent").subList(2, 5).toString());

        // The back press is not consumed on the down event. The sign script appears only after the
        // up event and an idle, and the volume key adds none.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle();
        assertEquals("[cc.find('sign').getComponent('sign').sign();]", scripts().toString());

        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        JsCall2.setVibrator(true, 4);
        assertTrue(vibrator.isVibrating());
        // Tearing the activity down must stop a vibration that is still running.
        controller.pause().stop().destroy();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void splashOpensOnlyAfterMoreThanTwentySecondsAway() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MiniStarActivity> controller = Robolectric.buildActivity(MiniStarActivity.class).setup();
        // The first start after launch is skipped, and clears the flag.
        assertFalse(SpUtils.get("isStart", true));
        // This restart comes right after the stop, well inside twenty seconds, so no activity
        // starts.
        controller.pause().stop().restart().resume();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        controller.pause().stop();
        // Writing endTime 20,500 ms back, between the stop and the restart, makes the absence just
        // over twenty seconds.
        SpUtils.put("endTime", System.currentTimeMillis() - 20_500L);
        controller.restart();
        idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("YOUR_SPLASH_AD_ID", splash.getStringExtra("splashAdId"));
    }
}
