/*
 * Tests the TopOn splash activity that JsCall.showSplash starts with the ad id in the splashAdId
 * extra. splash() builds the activity with an id and runs setup, during which the ad loads and
 * shows or fails. Either way the script gets one loadScene.showtype report. The activity finishes
 * on a timer, on a skip tap, or at once when the load fails.
 */
package com.cynovia.minigame;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.cynovia.minigame.app.SplashAdShowActivity;
import com.cynovia.minigame.global.JsCall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TopOn splash screen, opened by the script. */
public class SplashAdShowActivityTest extends AppTest {

    /**
     * Bracketed to match scripts().toString(), so equality means exactly one script was sent.
     */
    private static final String SHOWTYPE = "[cc.find('Canvas').getComponent('loadScene').showtype(true);]";

    private static SplashAdShowActivity splash(String splashAdId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdShowActivity.class);
        // The extra key is splashAdId, the same key the script's showSplash call sets.
        return Robolectric.buildActivity(SplashAdShowActivity.class, intent.putExtra("splashAdId", splashAdId)).setup().get();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void scriptOpensTheSplashScreenWithItsId() {
        startGame();
        JsCall.showSplash("TopOn", "s1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("splashAdId"));
    }

    @Test
    public void splashShowsTheAdTellsTheScriptAndClosesWhenTheAdIsDismissed() throws Exception {
        startGame();
        SplashAdShowActivity activity = splash("s1");
        View logo = activity.findViewById(R.id.logo);
        View overlay = activity.findViewById(R.id.mFrameLayout);
        FrameLayout container = activity.findViewById(R.id.splash_ad_container);
        // The ad container is sized to the full display height in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, container.getLayoutParams().height);
        // The set-up ran the looper, so the ad has loaded and shown.
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(SHOWTYPE, scripts().toString());
        assertEquals("s1", ((TextView) container.getChildAt(0)).getText().toString());
        // With networkFirmId left at 0, the skip countdown stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_ad_skip).getVisibility());
        assertTrue(logs("TCAgent").contains("onEvent 加载开屏广告"));

        // The overlay goes one second after the show, on a real timer thread.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Up to 150 polls of 20 ms give the timer about three seconds, and each idle runs whatever
        // the timer has posted to the main looper.
        for (int i = 0; i < 150 && overlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, overlay.getVisibility());

        assertFalse(activity.isFinishing());
        // Five seconds of looper time reach the close timer.
        advance(5_000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadStillTellsTheScriptAndCloses() {
        startGame();
        // An empty id fails the load. The logo stays, the script is still told once, and the
        // activity finishes without waiting for a timer.
        SplashAdShowActivity activity = splash("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertEquals(SHOWTYPE, scripts().toString());
        assertTrue(logs("TCAgent").contains("onEvent 开屏广告加载失败"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firm22GetsASkipCountdownThatClosesOnTapOrAtItsEnd() {
        // networkFirmId is a static that clearStatics does not reset, so the finally sets it back
        // to 0.
        ATSplashAd.networkFirmId = 22;
        try {
            startGame();
            SplashAdShowActivity skipped = splash("s1");
            TextView skip = skipped.findViewById(R.id.splash_ad_skip);
            assertEquals(View.VISIBLE, skip.getVisibility());
            // The countdown starts at 5 and falls by one each second: it reads 4 after 1,000 ms,
            // and the activity finishes after 5,000 ms in all.
            assertEquals("5 | 跳过", skip.getText().toString());
            skip.performClick();
            assertTrue(skipped.isFinishing());

            SplashAdShowActivity counted = splash("s2");
            advance(1_000);
            assertEquals("4 | 跳过", ((TextView) counted.findViewById(R.id.splash_ad_skip)).getText().toString());
            advance(4_000);
            assertTrue(counted.isFinishing());
        } finally {
            ATSplashAd.networkFirmId = 0;
        }
    }
}
