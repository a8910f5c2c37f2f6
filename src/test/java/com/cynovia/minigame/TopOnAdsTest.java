/*
 * Exercises the TopOn branch of JsCall in Robolectric. Each test starts the game and asks for a
 * banner, turntable banner, interstitial, reward video or native ad with "TopOn" as the network.
 * It then idles the main looper so loads and callbacks run. Finally it checks the views in the
 * content frame, the BannerAdActivity and TopOnAdSdk log entries, and the scripts sent to the
 * gametype and loginScene components. An empty id makes a load fail, a click on an ad view closes
 * it, and a long click closes a reward video early.
 */
package com.cynovia.minigame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.a.a;
import com.anythink.banner.a.c;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.cynovia.minigame.app.MiniStarActivity;
import com.cynovia.minigame.global.JsCall;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The TopOn ads that the script asks JsCall for, and the banner loader com.anythink.banner.a.a. */
public class TopOnAdsTest extends AppTest {

    /**
     * Shared prefix of the gametype scripts; each expectation appends the method call to it.
     */
    private static final String GAMETYPE = "cc.find('Canvas').getComponent('gametype').";

    /** The view last added to the game screen. */
    private static View added(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns null when the frame is empty, because getChildAt out of range gives null, and
        // text() would then throw.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Matches by prefix, so messages carrying details after the event name still count.
     */
    private static int count(List<String> messages, String prefix) {
        int n = 0;
        for (String message : messages) {
            n += message.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bannerShowsHidesAndComesBackWithoutANewLoad() {
        MiniStarActivity activity = startGame();
        JsCall.showBanner("TopOn", "b1", 0, 0);
        idle();
        ViewGroup box = (ViewGroup) added(activity);
        ViewGroup banner = (ViewGroup) box.getChildAt(0);
        assertEquals("b1", text(banner.getChildAt(0)));
        // The box is 300 pixels high even though 0, 0 was passed.
        assertEquals(300, box.getLayoutParams().height);

        JsCall.closeBanner();
        assertEquals(View.GONE, box.getVisibility());
        // A later id only shows the first banner again.
        JsCall.showBanner100("TopOn", "b2");
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("b1", text(banner.getChildAt(0)));
        // There is one onBannerLoaded entry, because the second show reused the first banner and
        // loaded nothing for b2.
        assertEquals(1, count(logs("BannerAdActivity"), "onBannerLoaded"));

        // The banner's own close hides it too.
        banner.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void turntableBannerHidesOnAnyTypeButCloseWhichDropsIt() {
        MiniStarActivity activity = startGame();
        JsCall.showTurntableBanner("TopOn", "t1", 0, 0);
        idle();
        View box = added(activity);
        JsCall.closeTurntableBanner("hide");
        assertEquals(View.GONE, box.getVisibility());
        JsCall.showTurntableBanner("TopOn", "t1", 0, 0);
        // Any type but "close" only sets the box GONE, and the next show makes it VISIBLE again
        // without an idle.
        assertEquals(View.VISIBLE, box.getVisibility());

        JsCall.closeTurntableBanner("close");
        assertNull(box.getParent());
        JsCall.showTurntableBanner("TopOn", "t1", 0, 0);
        idle();
        // "close" removes the box, so the next show loads and adds a new one, and onBannerShow is
        // logged a second time.
        assertNotSame(box, added(activity));
        assertEquals(2, count(logs("BannerAdActivity"), "onBannerShow"));
    }

    @Test
    public void interstitialReportsItsLoadAndCloseThenLoadsAgain() {
        MiniStarActivity activity = startGame();
        JsCall.loadFullVideo("TopOn", "i1", "1");
        idle();
        JsCall.showFullVideo("i1", "1");
        View ad = added(activity);
        assertEquals("i1", text(ad));
        ad.performClick();
        idle();
        assertNull(ad.getParent());
        // The load sends givetype and the close of num "1" sends androidsdk. The reload that the
        // close starts then sends givetype again.
        assertEquals("[" + GAMETYPE + "givetype('i1');, " + GAMETYPE + "androidsdk('i1');, " + GAMETYPE + "givetype('i1');]",
                scripts().toString());
    }

    @Test
    public void interstitialFailureReportsMinus11AndOtherNumsCloseToGivetype() {
        MiniStarActivity activity = startGame();
        JsCall.loadFullVideo("TopOn", "", "1");
        idle();
        // The failed load reports -11 as a quoted string to givetype.
        assertEquals("[" + GAMETYPE + "givetype('-11');]", scripts().toString());

        // With nothing cached under the num, a show only loads.
        JsCall.showFullVideo("i2", "2");
        idle();
        JsCall.showFullVideo("i2", "2");
        added(activity).performClick();
        idle();
        // The three entries after -11 are, in order: the load the first show started; the close,
        // which for num "2" goes to givetype instead of androidsdk; and the reload.
        assertEquals(Collections.nCopies(3, GAMETYPE + "givetype('i2');"), scripts().subList(1, 4));
    }

    @Test
    public void rewardVideoReportsItsPlacementOnCloseThenLoadsAgain() {
        MiniStarActivity activity = startGame();
        JsCall.loadRewardVideo("TopOn", "r1");
        idle();
        JsCall.showRewardVideo("TopOn", "r1");
        View ad = added(activity);
        assertEquals("r1", text(ad));
        ad.performClick();
        idle();
        // The close reports the placement, quoted, to androidsdk and starts a reload, so the next
        // show adds a new view at once.
        assertEquals("[" + GAMETYPE + "androidsdk('r1');]", scripts().toString());
        JsCall.showRewardVideo("TopOn", "r1");
        assertNotSame(ad, added(activity));
        assertEquals("r1", text(added(activity)));

        // A video closed early grants nothing.
        added(activity).performLongClick();
        idle();
        // An early close sends androidsdk(-1), with the number unquoted.
        assertEquals(GAMETYPE + "androidsdk(-1);", scripts().get(1));
        // A show while the reload is not ready plays it once loaded; its close only caches the next.
        JsCall.showRewardVideo("TopOn", "r1");
        JsCall.showRewardVideo("TopOn", "r1");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        added(activity).performClick();
        idle();
        // There is one view fewer after the click, so the second pending show did not play the
        // video that this close cached.
        assertEquals(shown - 1, content.getChildCount());
    }

    @Test
    public void rewardVideoWithoutAnAdReportsMinus1AndTheDailyEnvelopeReloadsOnTheNextShow() {
        MiniStarActivity activity = startGame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        JsCall.showRewardVideo("TopOn", "r2");
        idle();
        // With nothing cached, the show reports -1 at once and starts a load.
        assertEquals("[" + GAMETYPE + "androidsdk(-1);]", scripts().toString());
        // The load it started only caches the ad.
        assertEquals(0, content.getChildCount());
        JsCall.showRewardVideo("TopOn", "r2");
        assertEquals("r2", text(added(activity)));

        String daily = "b5f1e70602e950";
        JsCall.loadRewardVideo("TopOn", daily);
        idle();
        JsCall.showRewardVideo("TopOn", daily);
        added(activity).performClick();
        idle();
        // The daily id's close goes to loginScene.dailyenvelope instead of gametype.
        assertEquals("cc.find('Canvas').getComponent('loginScene').dailyenvelope('" + daily + "');", scripts().get(1));
        // No reload follows it, so the spent ad is loaded again on the next show and plays once loaded.
        int shown = content.getChildCount();
        JsCall.showRewardVideo("TopOn", daily);
        // This show adds nothing before idle, because it must load the ad first.
        assertEquals(shown, content.getChildCount());
        idle();
        assertEquals(daily, text(added(activity)));
        // There are still two scripts, because reward loads send none and the replayed ad has not
        // been closed.
        assertEquals(2, scripts().size());
    }

    @Test
    public void nativeAdRendersItsTitleAndClosesFromItsControlOrTheScript() {
        MiniStarActivity activity = startGame();
        JsCall.loadInformation("TopOn", "n1");
        // Asked for before its first load ends, it shows nothing.
        JsCall.showInformation("TopOn", "n1");
        idle();
        JsCall.showInformation("TopOn", "n1");
        idle();
        ViewGroup box = (ViewGroup) added(activity);
        ViewGroup adView = (ViewGroup) box.getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The second show, after the load has ended, renders the placement as the title at child 0
        // and logs one impression.
        assertEquals("n1", text(adView.getChildAt(0)));
        assertEquals(1, count(logs(com.cynovia.minigame.utils.TopOnAdSdk.class.getName()), "native ad onAdImpressed"));

        adView.getChildAt(1).performClick();
        idle();
        // The close control at child 1 removes the whole box and starts a new load.
        assertNull(box.getParent());
        // That close loaded a fresh ad, which the script shows and closes.
        JsCall.showInformation("TopOn", "n1");
        View again = added(activity);
        assertNotSame(box, again);
        JsCall.closeInformation("n1");
        // closeInformation removes the box at once, with no idle needed.
        assertNull(again.getParent());
    }

    @Test
    public void failedBannerRewardAndNativeLoadsAreOnlyLogged() {
        startGame();
        JsCall.showBanner("TopOn", "", 0, 0);
        JsCall.loadRewardVideo("TopOn", "");
        JsCall.loadInformation("TopOn", "");
        idle();
        assertEquals(1, count(logs("BannerAdActivity"), "onBannerFailed"));
        List<String> sdk = logs(com.cynovia.minigame.utils.TopOnAdSdk.class.getName());
        assertEquals(1, count(sdk, "onRewardedVideoAdFailed"));
        assertEquals(1, count(sdk, "onNativeAdLoadFail"));
        // Each failure is logged once and no script is sent, unlike the interstitial's -11 report.
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void bannerLoaderIsOnePerPlacementAndBuildsABannerPerRequest() {
        MiniStarActivity activity = startGame();
        a loader = a.a(activity, "p1");
        // Identity follows the placement string: p1 twice must give the same object, and p2
        // another.
        assertSame(loader, a.a(activity, "p1"));
        assertNotSame(loader, a.a(activity, "p2"));

        List<String> heard = new ArrayList<>();
        // heard records each callback in the order it arrives.
        c listener = new c() {
            public void onBannerLoaded(boolean showOnLoad) { heard.add("loaded " + showOnLoad); }
            public void onBannerFailed(boolean showOnLoad, AdError adError) { heard.add("failed " + showOnLoad); }
            public void onBannerShow(ATAdInfo entity) { heard.add("show"); }
            public void onBannerClose(ATAdInfo entity) { heard.add("close"); }
        };
        ATBannerView shown = new ATBannerView(activity);
        ATBannerView kept = new ATBannerView(activity);
        ATBannerView unheard = new ATBannerView(activity);
        loader.a(shown, true, listener);
        loader.a(kept, false, listener);
        loader.a(unheard, true, null);
        a.a(activity, "").a(new ATBannerView(activity), true, listener);
        a.a(activity, "").a(new ATBannerView(activity), true, null);
        idle();
        // Both loads report before the single show, and the empty placement fails. show comes from
        // shown alone, because unheard has no listener.
        assertEquals("[loaded true, loaded false, failed true, show]", heard.toString());
        assertEquals("p1", text(shown.getChildAt(0)));
        assertEquals(0, kept.getChildCount());
        // Requests made with true get the banner as child 0 even with a null listener, while the
        // one made with false stays empty.
        assertEquals("p1", text(unheard.getChildAt(0)));
    }
}
