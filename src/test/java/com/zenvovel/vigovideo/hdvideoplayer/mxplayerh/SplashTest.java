/*
 * Robolectric tests of how VDO_SplashScreen and VDO_MyApplication fetch the ad config over HTTP
 * and then move on to VDO_Start_Activity. One ConfigServerProcess lives for the whole class, and
 * each test calls serve with JSON field overrides before launching, because the splash fetches
 * during setup. startScreensOpened drains the application's started intents, so each call counts
 * only the starts since the previous call. Tests that must prove a single start add these counts
 * up in an AtomicInteger and check again after extra waiting. Static state that tests change, such
 * as adList, AppConfig.adsEnabled and the config.url property, is put back so it cannot reach
 * later tests.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ConfigServerProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The splash and the Application fetch the config from the config server. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Shared by all tests and closed only in stopServer.
     */
    private static ConfigServerProcess server;
    private Application app;
    private ActivityController<VDO_SplashScreen> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServerProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The splash appends the fetched config here; clearing the list first makes adList.get(0)
        // this test's config.
        VDO_SplashScreen.adList.clear();
    }

    @After
    public void tearDown() {
        // Ends the splash a test left running; a test that destroys it itself sets controller to
        // null so it is not destroyed twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    private VDO_SplashScreen launch(boolean granted) {
        // With granted false nothing is granted, so the splash must ask for storage.
        if (granted) shadowOf(app).grantPermissions(WRITE, READ);
        controller = Robolectric.buildActivity(VDO_SplashScreen.class).setup();
        return controller.get();
    }

    /** Counts the start screens opened so far, from the app and the splash. */
    private int startScreensOpened() {
        int count = 0;
        Intent next;
        // Intents are consumed as they are counted, and starts of other activities are dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(VDO_Start_Activity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void eachSplashInterstitialShowsThenOpensTheStartScreenOnce() throws Exception {
        for (String network : new String[]{"fb", "admob", "appnext"}) {
            VDO_SplashScreen.adList.clear();
            server.serve("\"splashflag\": true", "\"splashmode\": \"" + network + "\"");
            // ShadowDialog keeps every dialog shown in this test, earlier loop rounds included, so
            // only dialogs above this baseline count.
            int dialogsBefore = ShadowDialog.getShownDialogs().size();
            VDO_SplashScreen splash = launch(true);
            AtomicInteger opened = new AtomicInteger();
            boolean[] adShowing = new boolean[1];
            // The limit is 15,000, above the seven-second timer, so a slow ad still gets a chance
            // to show.
            assertTrue(network, idleUntil(() -> {
                // fb and admob put up a progress dialog before the ad, appnext its "Showing Ad" bar.
                adShowing[0] |= ShadowDialog.getShownDialogs().size() > dialogsBefore
                        || splash.showingAdLayout.getVisibility() == View.VISIBLE;
                // addAndGet keeps every count, because each call drains the intents it counted.
                return opened.addAndGet(startScreensOpened()) > 0;
            }, 15000));
            assertTrue(network, adShowing[0]);
            // The mode read from the server must be this round's network; the first argument is
            // the failure message.
            assertEquals(network, network, VDO_SplashScreen.adList.get(0).splashMode);
            assertTrue(network, splash.isFinishing());
            // Half a second of real time and 300 ms more of idling give a late duplicate start
            // time to appear before the total of exactly one is checked.
            Thread.sleep(500);
            // With a condition that is always false, idleUntil simply runs the looper until its
            // 300 limit.
            idleUntil(() -> false, 300);
            assertEquals(network, 1, opened.get() + startScreensOpened());
            // Destroyed here and set to null so tearDown does not destroy it a second time.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void fullScreenNativeDialogOpensTheStartScreenOnTap() throws Exception {
        server.serve("\"splashflag\": false", "\"splashfullnativeflag\": true", "\"splashfullnativemode\": \"admob\"");
        launch(true);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.appinstall_headline));
        // The dialog holds the start screen back until its fullnative view is tapped.
        assertEquals(0, startScreensOpened());
        dialog.findViewById(R.id.fullnative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, startScreensOpened());
    }

    @Test
    public void aSplashAdThatCannotComeOpensTheStartScreenWithoutWaitingForTheTimer() throws Exception {
        // An AdMob splash interstitial while AppConfig switches ads off.
        server.serve("\"splashflag\": true", "\"splashmode\": \"admob\"");
        // This static flag would leak into later tests, so finally restores it.
        AppConfig.adsEnabled = false;
        try {
            launch(true);
            // 5,000 is below the seven-second timer, so a start within it proves the splash did
            // not wait for the timer.
            assertTrue(idleUntil(() -> startScreensOpened() > 0, 5000));
        } finally {
            AppConfig.adsEnabled = true;
        }
        // Ends the first splash so it cannot start a screen that would be counted in the second
        // part.
        controller.pause().stop().destroy();

        // The full-screen native ad fails to load without a network.
        server.serve("\"splashflag\": false", "\"splashfullnativeflag\": true", "\"splashfullnativemode\": \"admob\"");
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(true);
        assertTrue(idleUntil(() -> startScreensOpened() > 0, 5000));
    }

    @Test
    public void withoutASplashAdTheTimerOpensTheStartScreenAfterSevenSeconds() throws Exception {
        server.serve("\"splashflag\": false");
        long start = System.currentTimeMillis();
        launch(true);
        AtomicInteger opened = new AtomicInteger();
        assertTrue(idleUntil(() -> opened.addAndGet(startScreensOpened()) > 0, 12000));
        // The timer case: at least 7,000 ms must pass, and the start happens exactly once.
        assertTrue(System.currentTimeMillis() - start >= 7000);
        assertEquals(1, opened.get());
        assertFalse(VDO_SplashScreen.adList.get(0).splashFlag);
    }

    @Test
    public void serverDownOpensTheStartScreenAtOnceWithTheFallbackAndOnlyOnce() throws Exception {
        // Points the app at a port with nothing listening so the fetch fails; finally points it
        // back at the shared server for the tests that follow.
        System.setProperty("config.url", "http://127.0.0.1:" + unusedPort() + "/api/config.php");
        try {
            launch(true);
            AtomicInteger opened = new AtomicInteger();
            assertTrue(idleUntil(() -> opened.addAndGet(startScreensOpened()) > 0, 5000));
            AdConfig fallback = VDO_SplashScreen.adList.get(0);
            // The fallback config has both flags on and an empty fb splash id.
            assertTrue(fallback.checkLocalAd && fallback.splashFlag);
            assertEquals("", fallback.fbSplashInter);
            // Sleeping 7,500 ms outlasts the seven-second timer, so a second start fired by it
            // would be caught.
            Thread.sleep(7500);
            assertEquals(1, opened.get() + startScreensOpened());
        } finally {
            System.setProperty("config.url", "http://127.0.0.1:" + server.port + "/api/config.php");
        }
    }

    @Test
    public void refusingStorageFinishesTheSplashWithoutAStartScreen() {
        VDO_SplashScreen splash = launch(false);
        // Request code 1 is the code the result below is delivered with.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED for both permissions.
        splash.onRequestPermissionsResult(1, new String[]{WRITE, READ}, new int[]{-1, -1});
        assertTrue(splash.isFinishing());
        assertEquals(0, startScreensOpened());
    }

    @Test
    public void applicationLoadsTheConfigAndTellsItsListenerOnce() throws Exception {
        server.serve("\"fourbtnmode\": \"appnext\"");
        VDO_MyApplication application = (VDO_MyApplication) app;
        AtomicInteger calls = new AtomicInteger();
        // No activity is built: the load runs from the application object Robolectric creates, and
        // the listener only counts callbacks.
        application.setDataListener(calls::incrementAndGet);
        assertTrue(idleUntil(() -> calls.get() > 0, 10000));
        // 300 more of idling must not bring a second callback.
        idleUntil(() -> false, 300);
        assertEquals(1, calls.get());
        assertEquals(1, VDO_MyApplication.adConfigs.size());
        assertEquals("appnext", VDO_MyApplication.adConfigs.get(0).fourBtnMode);
        // These expected ids come from ConfigServerProcess's served config, not from the override,
        // so they change together with it.
        assertEquals("fb-fourbtninter", VDO_MyApplication.adConfigs.get(0).fbFourBtnInter);
        assertEquals("admob-interid", AppConfig.interstitialId);
        assertEquals("startappid", AppConfig.startAppId);
    }

    private static int unusedPort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, leaving nothing
        // listening there.
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }
}
