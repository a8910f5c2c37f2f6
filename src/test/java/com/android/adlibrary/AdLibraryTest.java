/*
 * Robolectric tests that start the game activity through AppTest and drive the ad hubs, either
 * through GetAdHelper or through their constructors. In these tests an empty code id makes a load
 * fail and any other id succeeds. Results are checked through a Recorder of callbacks, the main
 * looper, container children, and logs(tag), the recorded log lines for a tag.
 */
package com.android.adlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.csj.ToutiaoSplashHub;
import com.android.adlibrary.gdt.GDTBannerHub;
import com.android.adlibrary.gdt.GDTFullScreenHub;
import com.android.adlibrary.gdt.GDTInterstitialHub;
import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.cynovia.minigame.AppTest;
import com.cynovia.minigame.app.H5Activity;
import com.cynovia.minigame.app.MiniStarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CSJ splash and banner, the CSJ interstitial, the GDT ads and the ad switch, through the ad
 * library's own entries.
 */
public class AdLibraryTest extends AppTest {

    /** Writes down what a hub reports. */
    private static class Recorder implements ToutiaoHubCallback, ToutiaoSplashHub.OnAdSkipListener {
        /**
         * Callbacks are appended in arrival order, and toString gives "[a, b]", which the tests
         * compare as text.
         */
        final List<String> events = new ArrayList<>();

        public void onError() { events.add("error"); }
        public void onRenderSuccess() { events.add("render"); }
        public void onAdClose() { events.add("close"); }
        public void onAdShow() { events.add("show"); }
        public void onItemClick() { events.add("next"); }
    }

    private static FrameLayout box(MiniStarActivity activity) {
        FrameLayout box = new FrameLayout(activity);
        // -1 is MATCH_PARENT for both width and height, so each box fills the activity's content.
        activity.addContentView(box, new FrameLayout.LayoutParams(-1, -1));
        return box;
    }

    /**
     * Counts exact matches only. A message that merely starts with the given text is not counted.
     */
    private static int count(List<String> messages, String message) {
        int n = 0;
        for (String m : messages) {
            n += m.equals(message) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void splashTimeOverOpensTheNextScreenAndAFailedLoadIsAnError() {
        MiniStarActivity activity = startGame();
        Recorder shown = new Recorder();
        Recorder failed = new Recorder();
        GetAdHelper.getSplashAd("CSJ", activity, H5Activity.class, box(activity), "s", shown);
        // Same activity and target, but with the empty id, so only this hub's load fails.
        GetAdHelper.getSplashAd("CSJ", activity, H5Activity.class, box(activity), "", failed);
        idle();
        // The failure is reported as soon as queued tasks run, while the successful splash is
        // still counting down and has reported nothing.
        assertEquals("[error]", failed.events.toString());
        assertTrue(shown.events.isEmpty());
        // Advancing the clock by five seconds lets the countdown end, and time-over calls
        // onItemClick and then starts H5Activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[next]", shown.events.toString());
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started: the failed hub opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerHubReportsRenderAndShowOrItsLoadError() {
        MiniStarActivity activity = startGame();
        Recorder shown = new Recorder();
        Recorder failed = new Recorder();
        FrameLayout empty = box(activity);
        // Prefilled so the check below proves a load error clears views it did not add.
        empty.addView(new View(activity));
        GetAdHelper.getBannerAd("CSJ", activity, box(activity), "b", shown);
        GetAdHelper.getBannerAd("CSJ", activity, empty, "", failed);
        idle();
        // Render success is recorded before show.
        assertEquals("[render, show]", shown.events.toString());
        assertEquals("[error]", failed.events.toString());
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void interstitialShowsOnRenderAndAFailedLoadTurnsToGdtThenRetries() {
        MiniStarActivity activity = startGame();
        GetAdHelper.getInterstitialAd("CSJ", activity, "ie");
        idle();
        assertTrue(logs("TCAgent").containsAll(Arrays.asList(
                "onEvent 插屏广告渲染成功 codeId = ie", "onEvent 插屏广告展示 codeId = ie")));

        // An empty id fails on both networks, which hand it to each other for ever: step, not idle.
        String failure = "onEvent 插屏广告加载失败 codeId = ";
        GetAdHelper.getInterstitialAd("CSJ", activity, "");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One task is the CSJ load answering with a failure, which is logged once.
        looper.runOneTask();
        assertEquals(1, count(logs("TCAgent"), failure));
        // GDT answers first, with no ad: back to CSJ, with no CSJ failure in between.
        looper.runOneTask();
        assertEquals(1, count(logs("TCAgent"), failure));
        looper.runOneTask();
        // The third task is CSJ failing again, so the count reaches 2. The loop continues with
        // every further task.
        assertEquals(2, count(logs("TCAgent"), failure));
    }

    @Test
    public void gdtBannerFillsItsContainerAndDestroyClearsIt() {
        MiniStarActivity activity = startGame();
        FrameLayout container = box(activity);
        container.addView(new View(activity));
        GDTBannerHub hub = new GDTBannerHub(container, activity, "gb");
        // Construction alone leaves the container as it was. The banner replaces the old view only
        // when the queued load runs.
        assertEquals(1, container.getChildCount());
        idle();
        TextView banner = (TextView) container.getChildAt(0);
        assertEquals("gb", banner.getText().toString());
        // Height is the width divided by 6.4, rounded. For example, a width of 640 gives 100.
        assertEquals(Math.round(banner.getLayoutParams().width / 6.4f), banner.getLayoutParams().height);
        assertEquals(Arrays.asList("onADReceive", "onADExposure"), logs("ContentValues"));
        hub.destroyBannerAD();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gdtRewardVideoShowsAndAnErrorTurnsToCsj() {
        MiniStarActivity activity = startGame();
        Recorder shown = new Recorder();
        Recorder failed = new Recorder();
        // showRewardView is called right after construction, before idle lets the load complete.
        new GDTFullScreenHub(activity, shown, "gr").showRewardView();
        new GDTFullScreenHub(activity, failed, "");
        idle();
        assertEquals("[show, close]", shown.events.toString());
        // The failed hub reports the error once, even though it also hands off to CSJ.
        assertEquals("[error]", failed.events.toString());
        // The CSJ full-screen video is asked for with the same id, and fails on it too.
        assertTrue(logs("TCAgent").contains("onEvent 视频广告加载失败  codeId = "));
    }

    @Test
    public void gdtInterstitialShowsOnReceipt() {
        MiniStarActivity activity = startGame();
        // No show call is made: receiving the ad is enough to open, expose and close it.
        GetAdHelper.loadInterstitialAd("GDT", activity, "gi");
        idle();
        assertTrue(logs("ContentValues").containsAll(Arrays.asList("onADOpened", "onADExposure", "onADClosed")));
    }

    @Test
    public void videoPlayPolicyFollowsTheAutoPlayPolicyAndWifi() {
        Context context = startGame();
        assertEquals(1, GDTInterstitialHub.getVideoPlayPolicy(1, context));
        assertEquals(2, GDTInterstitialHub.getVideoPlayPolicy(2, context));
        // Policies 1 and 2 come back unchanged, while 3 maps to 0.
        assertEquals(0, GDTInterstitialHub.getVideoPlayPolicy(3, context));
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Policy 0 resolves by network: on connected wifi it gives 1.
        assertEquals(1, GDTInterstitialHub.getVideoPlayPolicy(0, context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With the wifi info removed, policy 0 gives 2.
        assertEquals(2, GDTInterstitialHub.getVideoPlayPolicy(0, context));
    }

    @Test
    public void hiddenChannelKeepsAdsOffUntilThePreferenceIsSet() {
        MiniStarActivity activity = startGame();
        SharedPreferences prefs = activity.getSharedPreferences("showAd", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is in place before Constants.showAd reads it.
        prefs.edit().putBoolean("showAd", false).commit();
        // This build's channel is not hidden, so the preference is not read.
        assertTrue(Constants.showAd(activity));

        // The list of hidden channels is open data: list this channel for the test.
        String hidden = Constants.HIDDEN_CHANNEL[0];
        // Constants.HIDDEN_CHANNEL is a shared static array, so the change is undone in finally to
        // keep other tests unaffected.
        Constants.HIDDEN_CHANNEL[0] = Constants.UMENG_CHANNEL;
        try {
            Recorder held = new Recorder();
            new GDTFullScreenHub(activity, held, "gr").showRewardView();
            idle();
            // With ads off, the GDT reward hub reports nothing, not even an error.
            assertTrue(held.events.isEmpty());
            assertFalse(Constants.showAd(activity));
            prefs.edit().putBoolean("showAd", true).commit();
            assertTrue(Constants.showAd(activity));
        } finally {
            Constants.HIDDEN_CHANNEL[0] = hidden;
        }
    }
}
