/*
 * Checks, through Robolectric, which interstitial placements the main screen loads, what it logs
 * and which listener callbacks fire. comeBack taps showCartoon and then cycles the activity back
 * to resumed, and that cycle is what starts loading. Ad answers are posted to the main looper, so
 * idle() has to run before results are checked. answerNextLoads queues answers in static state,
 * and clearQueuedAnswers empties that state after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.selvetra.ctyh.hicamera.R;
import com.selvetra.ctyh.hicamera.activity.HicMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    final List<String> heard = new ArrayList<>();
    /**
     * JUnit builds this per test instance, so each test gets its own activity, already created,
     * started and resumed.
     */
    final ActivityController<HicMainActivity> home =
            Robolectric.buildActivity(HicMainActivity.class).setup();

    HicMainActivity comeBack() {
        home.get().findViewById(R.id.showCartoon).performClick();
        home.pause().stop().restart().resume();
        return home.get();
    }

    /**
     * The queued answers are static and outlive the test, so any leftovers would otherwise feed
     * the next test's loads.
     */
    @After
    public void clearQueuedAnswers() {
        InterstitialAd.answerNextLoads();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static final String LOAD = "loadAd YOUR_FACEBOOK_PLACEMENT_ID_";

    @Test
    public void failedLoadsTryEachIdOnceAndNoTapLoadsNothing() {
        // This returns to the screen without tapping showCartoon first, so no loader is made and
        // no load is logged.
        home.pause().stop().restart().resume();
        idle();
        assertNull(home.get().adLoader);
        assertEquals(0, logs("InterstitialAd").size());

        HicMainActivity main = comeBack();
        idle();
        // With no queued answers every load reports no-fill, so the loader tries placements 1, 2
        // and 3 once each and then stops.
        assertEquals(Arrays.asList(LOAD + 1, LOAD + 2, LOAD + 3), logs("InterstitialAd"));
        assertFalse(main.adLoader.interstitial.isLoaded);
        assertEquals(0, logs("FacebookInterstitial").size() + logs("ActivityInspector").size());

        // Clearing the log lets the second round's lines be counted on their own.
        ShadowLog.clear();
        // Only the first load gets 1203, and the second and third fall back to no-fill, so only
        // placement 1 is reported to the inspector.
        InterstitialAd.answerNextLoads(1203);
        comeBack();
        idle();
        assertEquals(Arrays.asList(LOAD + 1, LOAD + 2, LOAD + 3), logs("InterstitialAd"));
        assertEquals(Arrays.asList("placement error: YOUR_FACEBOOK_PLACEMENT_ID_1"),
                logs("ActivityInspector"));
    }

    @Test
    public void fillIsShownOnceAndHeardLoadedThenClosed() {
        InterstitialAd.answerNextLoads(0);
        HicMainActivity main = comeBack();
        FacebookInterstitial ad = main.adLoader.interstitial;
        // This is replaced before idle() runs the posted answer, so the fill reaches this
        // listener.
        ad.listener = new AdEventListener() {
            @Override public void onAdLoaded(AdSource source) {
                heard.add("loaded " + source);
            }

            @Override public void onAdClosed(AdSource source) {
                heard.add("closed " + source);
            }
        };
        idle();
        assertTrue(ad.isLoaded);
        assertEquals(Arrays.asList(LOAD + 1, "show YOUR_FACEBOOK_PLACEMENT_ID_1"),
                logs("InterstitialAd"));
        assertEquals(Arrays.asList("shown: FACEBOOK"), logs("FacebookInterstitial"));
        assertEquals(Arrays.asList("loaded FACEBOOK"), heard);
        // Closing the shown ad is heard as a closed event after the earlier loaded one.
        ad.ad.dismiss();
        assertEquals(Arrays.asList("loaded FACEBOOK", "closed FACEBOOK"), heard);
    }
}
