/*
 * Exercises the CSJ branch of JsCall2 in Robolectric. Each test starts the game and asks for a
 * splash, banner, full-screen video, reward video or native ad with "CSJ" as the network. It then
 * idles the main looper so loads and callbacks finish. Finally it checks the views the bridge
 * added to the content frame, the TCAgent and FullScreenVideoHub log entries, and the scripts sent
 * back. A tap on an ad's child 1 plays the part of a player's skip, close or dislike.
 */
package com.cynovia.minigame;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adlibrary.util.Constants;
import com.cynovia.minigame.app.MiniStarActivity;
import com.cynovia.minigame.global.JsCall2;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CSJ ads that the script asks JsCall2 for. */
public class CsjAdsTest extends AppTest {

    /**
     * The script each CSJ splash sends when it ends, expected exactly once per splash.
     */
    private static final String SHOWTYPE = "cc.find('Canvas').getComponent('loadScene').showtype(true);";

    /** The view last added to the game screen. */
    private static ViewGroup added(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Out of range, getChildAt returns null, so an empty content frame gives null here.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** The ad's view in a container: child 0 names the code id, child 1 is its close or skip control. */
    private static ViewGroup ad(ViewGroup container) {
        return (ViewGroup) container.getChildAt(0);
    }

    private static String name(ViewGroup ad) {
        return ((TextView) ad.getChildAt(0)).getText().toString();
    }

    @Test
    public void splashSkipRemovesTheOverlayAndTellsTheScriptOnce() {
        MiniStarActivity activity = startGame();
        JsCall2.showSplash("CSJ", "s");
        ViewGroup overlay = added(activity);
        idle();
        // The shown code id is 887364318 even though "s" was passed, so this path does not take
        // its id from that argument.
        assertEquals("887364318", name(ad(overlay)));
        assertTrue(logs("TCAgent").contains("onEvent 开屏广告展示 codeId = 887364318"));
        // Nothing is sent while the splash is up; the script is told only when it ends.
        assertTrue(scripts().isEmpty());

        ad(overlay).getChildAt(1).performClick();
        idle();
        // Once idle runs, the skip has removed the overlay from the content frame.
        assertNull(overlay.getParent());
        // The splash's time runs out after the skip, and ends nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Collections.singletonList(SHOWTYPE), scripts());
    }

    @Test
    public void splashWithAdsOffRequestsNothingAndTellsTheScriptOnce() {
        MiniStarActivity activity = startGame();
        // No showAd preference is stored: listing this channel as hidden turns ads off.
        String hidden = Constants.HIDDEN_CHANNEL[0];
        // HIDDEN_CHANNEL is a shared static array that clearStatics does not reset, so the finally
        // puts element 0 back for later tests.
        Constants.HIDDEN_CHANNEL[0] = Constants.UMENG_CHANNEL;
        try {
            JsCall2.showSplash("CSJ", "s");
            ViewGroup overlay = added(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // With ads off the overlay stays empty, yet the script still gets its single report
            // once the splash time passes.
            assertEquals(0, overlay.getChildCount());
            assertEquals(Collections.singletonList(SHOWTYPE), scripts());
        } finally {
            Constants.HIDDEN_CHANNEL[0] = hidden;
        }
    }

    @Test
    public void bannerLoadsOnceAndHidesOnCloseOrDislike() {
        MiniStarActivity activity = startGame();
        JsCall2.showBanner("CSJ", "b", 600, 150);
        ViewGroup box = added(activity);
        idle();
        ViewGroup banner = ad(box);
        assertEquals("945392477", name(banner));
        assertTrue(logs("TCAgent").contains("onEvent Banner广告展示 codeId = 945392477"));

        JsCall2.closeBanner();
        assertEquals(View.GONE, box.getVisibility());
        JsCall2.showBanner100("CSJ", "b");
        idle();
        assertSame(box, added(activity));
        assertEquals(View.VISIBLE, box.getVisibility());
        // closeBanner only hides the box. showBanner100 makes the same box visible again, holding
        // the same banner view, and adds no second box.
        assertSame(banner, ad(box));

        // Dislike removes the banner and hides its box.
        banner.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, box.getVisibility());
        // The box stays on screen but empty and hidden.
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void fullVideoCloseReportsTheNumberAndPreloadsTheNext() {
        startGame();
        JsCall2.loadFullVideo("CSJ", "f", "3");
        idle();
        JsCall2.showFullVideo("f", "3");
        idle();
        // The show, idled through to its close, sends the num 3 unquoted to
        // FactoryItem.androidsdk.
        assertEquals(Collections.singletonList("cc.find('Canvas/UIMian/Gaming').getComponent('FactoryItem').androidsdk(3);"),
                scripts());
        int loads = 0;
        for (String message : logs("FullScreenVideoHub")) {
            loads += message.startsWith("FullVideoAd loaded") ? 1 : 0;
        }
        // Two loads: the first from loadFullVideo and the second started by the close.
        assertEquals(2, loads);
    }

    @Test
    public void rewardCloseReportsTheIdToDailyenvelopeOrTheGame() {
        startGame();
        JsCall2.loadRewardVideo("CSJ", "r");
        idle();
        JsCall2.showRewardVideo("CSJ", "b5f1e70602e950");
        idle();
        // The close loaded the next video, which the next show plays.
        JsCall2.showRewardVideo("CSJ", "level2");
        idle();
        // The id b5f1e70602e950 goes to loginScene.dailyenvelope and any other id to
        // gametype.androidsdk, quoted in both cases.
        assertEquals(Arrays.asList(
                "cc.find('Canvas').getComponent('loginScene').dailyenvelope('b5f1e70602e950');",
                "cc.find('Canvas').getComponent('gametype').androidsdk('level2');"), scripts());
    }

    @Test
    public void nativeAdsTakeTurnsInSlotsAd1AndAd2() {
        MiniStarActivity activity = startGame();
        JsCall2.loadInformation("CSJ", "i");
        JsCall2.loadInformation("CSJ", "i");
        // Two loads fill slot AD1 and then AD2, shown here as code ids 945392475 and 945405820.
        idle();
        JsCall2.showInformation("CSJ", "i");
        idle();
        ViewGroup first = added(activity);
        assertEquals("945392475", name(ad(first)));

        // Closing the shown slot removes its container and turns the next show to the other slot.
        JsCall2.closeInformation("i");
        idle();
        assertNull(first.getParent());
        JsCall2.showInformation("CSJ", "i");
        idle();
        ViewGroup second = added(activity);
        assertEquals("945405820", name(ad(second)));

        // Dislike closes the shown slot; the next show is slot AD1, loaded again after its close.
        ad(second).getChildAt(1).performClick();
        idle();
        assertNull(second.getParent());
        JsCall2.showInformation("CSJ", "i");
        idle();
        // AD1 shows again because its close started a new load into it.
        assertEquals("945392475", name(ad(added(activity))));
    }

    @Test
    public void withSlotAd2NeverLoadedItsShowAndCloseDoNothingAndAd1ComesBack() {
        MiniStarActivity activity = startGame();
        JsCall2.loadInformation("CSJ", "i");
        idle();
        JsCall2.showInformation("CSJ", "i");
        idle();
        ViewGroup first = added(activity);
        // Dislike closes slot AD1 and turns to AD2, which was never loaded.
        ad(first).getChildAt(1).performClick();
        idle();
        JsCall2.showInformation("CSJ", "i");
        // Show and close on the empty AD2 add nothing, and the next show lands on AD1 again.
        JsCall2.closeInformation("i");
        idle();
        JsCall2.showInformation("CSJ", "i");
        idle();
        assertEquals("945392475", name(ad(added(activity))));
    }
}
