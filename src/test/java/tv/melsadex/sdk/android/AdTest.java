/*
 * Runs ads end to end under Robolectric against a local HTTP server. Each test points the
 * melsadex.adserver property at that server, loads an interstitial or rewarded ad and polls until
 * loading ends. It then checks the query sent, the load state, the FullScreenActivity started and
 * the listener events, whose order one string records exactly.
 */
package tv.melsadex.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.AdServer;
import tv.melsadex.sdk.android.engine.ui.FullScreenActivity;
import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private static final String CREATIVE = "<html><body>ad</body></html>";

    private final StringBuilder events = new StringBuilder();
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // Only placement 7 has a creative; others, such as 8 and 9, get 204 and therefore no ad.
        server.creative(7, CREATIVE);
        System.setProperty("melsadex.adserver", server.url());
        // A started plain Activity hosts the ads, and its shadow records the activities that
        // show() starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InterstitialAd interstitial(int pid) {
        InterstitialAd ad = new InterstitialAd(activity, pid);
        ad.setListener(new InterstitialAdListener() {
            @Override
            public void onAdOpened() {
                events.append("opened ");
            }

            @Override
            public void onAdClosed() {
                events.append("closed ");
            }
        });
        return ad;
    }

    /**
     * Polls every 10 ms for at most 1000 rounds, about ten seconds, and returns without failing;
     * the caller's next assertion catches a load that never ended.
     */
    private static void awaitLoad(BooleanSupplier loading) throws InterruptedException {
        for (int i = 0; i < 1000 && loading.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    /** Opens the activity that show() started, checks it shows the creative, and presses back. */
    private void showAndClose() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the recorded intent is driven through
        // its lifecycle by hand.
        ActivityController<FullScreenActivity> screen =
                Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The content view's first child is the FrameLayout from onCreate, and that layout's first
        // child is the WebView the ad added.
        InterstitialAdView view = (InterstitialAdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(CREATIVE, shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("opened ", events.toString());
        // Back only finishes the activity; the closed event waits for destroy, hence the event
        // checks before and after it.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("opened closed ", events.toString());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        InterstitialAd ad = interstitial(7);
        ad.addContextInfo("page", "a b");
        // Holding the server's lock blocks its synchronized handler, so the load cannot finish
        // before isLoading is checked.
        synchronized (server) {
            ad.loadAd();
            assertTrue(ad.isLoading());
        }
        awaitLoad(ad::isLoading);
        assertTrue(ad.isLoaded());
        String query = server.lastQuery();
        // Interstitials send type=2; context entries follow HashMap order, so only their presence
        // is checked.
        assertTrue(query, query.startsWith("pid=7&type=2&"));
        assertTrue(query, query.contains("page=a+b"));
        assertTrue(query, query.contains("viewclass=" + InterstitialAdView.class.getName()));

        ad.show();
        showAndClose();
        assertFalse(ad.isLoaded());

        // Loading again after a show sends the new pid; 8 has no creative, so only the query is
        // checked.
        ad.setPid(8);
        ad.loadAd();
        awaitLoad(ad::isLoading);
        assertTrue(server.lastQuery().startsWith("pid=8&"));
    }

    @Test
    public void loadWhileReadyKeepsTheAd() throws Exception {
        InterstitialAd ad = interstitial(7);
        ad.loadAd();
        awaitLoad(ad::isLoading);
        ad.addContextInfo("again", "1");
        // A load while an ad is ready is refused: nothing new is requested, and a warning goes to
        // the InterstitialAd log tag.
        ad.loadAd();
        assertTrue(ad.isLoaded());
        assertFalse(server.lastQuery().contains("again"));
        assertEquals("You are trying to load a new ad but a current one is already ready to be displayed.",
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void noCreativeIsNotLoadedAndShowsNothing() throws Exception {
        InterstitialAd ad = interstitial(9);
        ad.loadAd();
        awaitLoad(ad::isLoading);
        assertFalse(ad.isLoading());
        assertFalse(ad.isLoaded());
        ad.show();
        // Without a loaded ad, show() starts nothing and fires no events.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", events.toString());
    }

    @Test
    public void withoutFullScreenActivityShowTellsOpenedThenClosed() throws Exception {
        // With the activity gone from the package manager, show() must start nothing yet still
        // report opened and then closed.
        shadowOf(activity.getPackageManager())
                .removeActivity(new ComponentName(activity, FullScreenActivity.class));
        InterstitialAd ad = interstitial(7);
        ad.loadAd();
        awaitLoad(ad::isLoading);
        ad.show();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("opened closed ", events.toString());
    }

    @Test
    public void rewardedLoadsShowsAndCloses() throws Exception {
        RewardedVideoAd ad = new RewardedVideoAd(activity, 7);
        // The default generic callbacks forward to these, so the same event string results.
        ad.setListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedAdOpened() {
                events.append("opened ");
            }

            @Override
            public void onRewardedAdClosed() {
                events.append("closed ");
            }
        });
        ad.loadAd();
        awaitLoad(ad::isLoading);
        assertTrue(ad.isLoaded());
        // Rewarded ads send type=3.
        assertTrue(server.lastQuery().startsWith("pid=7&type=3&"));
        ad.show();
        showAndClose();
        assertFalse(ad.isLoaded());
    }
}
