/*
 * Calls the static methods of both script bridges, JsCall and JsCall2, after starting the game.
 * Each effect is checked where Robolectric records it: the shadow Vibrator's pattern, the
 * analytics SDKs' log tags, the activities started, the manifest's version code, and the scripts
 * posted to the bridge log. Most calls go through both bridges so that their results can be
 * compared.
 */
package com.cynovia.minigame;

import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cynovia.minigame.app.H5Activity;
import com.cynovia.minigame.app.MiniStarActivity;
import com.cynovia.minigame.global.JsCall;
import com.cynovia.minigame.global.JsCall2;
import com.cynovia.minigame.utils.UMSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vibration, analytics, web pages, the version code and the script callbacks, through both script
 * bridges.
 */
public class BridgesTest extends AppTest {

    @Test
    public void vibrationPlaysThePatternOnlyWhenSwitchedOn() {
        MiniStarActivity activity = startGame();
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        JsCall.setVibrator(false, 4);
        JsCall2.setVibrator(false, 4);
        assertFalse(vibrator.isVibrating());
        JsCall.setVibrator(true, 4);
        // When switched on, the count sets the pattern length at 100 ms per entry: 4 gives four
        // entries, 3 gives three, and repeat -1 plays the pattern once.
        assertArrayEquals(new long[]{100, 100, 100, 100}, vibrator.getPattern());
        JsCall2.setVibrator(true, 3);
        assertArrayEquals(new long[]{100, 100, 100}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void analyticsReachUmengAndTalkingData() {
        startGame();
        JsCall.umTrack("a");
        JsCall2.umTrack("b");
        JsCall.enterLevel("3");
        JsCall2.clickEvent("shop");
        JsCall.startLevel("1");
        JsCall2.finishLevel("2");
        JsCall.failLevel("4");
        JsCall2.failLevel("5");
        // umTrack reaches UMADplus and TCAgent. enterLevel and clickEvent reach MobclickAgent as a
        // one-entry map and TCAgent by value, and the level calls reach UMGameAgent.
        assertTrue(logs("UMADplus").containsAll(Arrays.asList("track a", "track b")));
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList("onEvent enterLevel {levelId=3}",
                "onEvent clickEvent {eventName=shop}")));
        assertTrue(logs("TCAgent").containsAll(Arrays.asList("onEvent a", "onEvent b", "onEvent 3", "onEvent shop")));
        assertTrue(logs("UMGameAgent").containsAll(Arrays.asList("startLevel 1", "finishLevel 2", "failLevel 4", "failLevel 5")));
    }

    @Test
    public void trackPicksTheTableByTypeAndTheEventByIndex() {
        startGame();
        // Clearing the log drops the start-up entries, so the list holds only these calls.
        ShadowLog.clear();
        UMSdk.track("show", 2);
        UMSdk.track("click", 1);
        UMSdk.track("close", 5);
        UMSdk.track("open", 0);
        // show at 2, click at 1 and close at 5 map to show_splash, click_video and close_native.
        // open at 0 logs nothing, since only three entries appear.
        assertEquals("[track show_splash, track click_video, track close_native]", logs("UMADplus").toString());
    }

    @Test
    public void agreementOpensThePageInH5Activity() {
        MiniStarActivity activity = startGame();
        JsCall2.showAgreement("https://example.com/b.html");
        // getNextStartedActivity consumes each intent, so the next call reads the one JsCall
        // started.
        assertEquals("https://example.com/b.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        JsCall.showAgreement("https://example.com/a.html");
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), first.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, first).setup().get();
        // The page's WebView is the first child of the content frame, and it loads the url extra.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/a.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void versionCodeComesFromTheManifest() {
        startGame();
        assertEquals(1, JsCall.getVersionCode());
        assertEquals(1, JsCall2.getVersionCode());
    }

    @Test
    public void callbacksReachTheScriptOnTheGlThread() {
        // None of these callbacks sends its script at once. idle runs the posted work, and the
        // scripts arrive in call order, exit first.
        new JsCall2(startGame()).callJsExitApplication();
        JsCall.callJsSplashLoadSuccess();
        JsCall2.callJsSplashLoadSuccess();
        assertTrue(scripts().isEmpty());
        idle();
        assertEquals(Arrays.asList("cc.find('sign').getComponent('sign').sign();",
                "cc.find('Canvas').getComponent('loadScene').showtype(true);",
                "cc.find('Canvas').getComponent('loadScene').showtype(true);"), scripts());
    }
}
