/*
 * Robolectric tests drive LauncherActivity, the Home screen, through its four buttons, its native
 * ad slots and a refused storage request. Each case first calls reset to put one edited AdConfig
 * into VDO_SplashScreen.adList and only then builds a fresh LauncherActivity, because the activity
 * reads that config during setup. Started screens are read from the application shadow through
 * next(), which idles the main looper until an intent appears. A test can therefore check that
 * nothing has started yet and then wait for the start that follows a closed interstitial.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.app;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.idleUntil;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.next;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home's four buttons, each network's interstitial on the way, refused storage. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept parallel with SCREENS: the button at index i must open the screen at the same index, so
     * the two arrays have to change together.
     */
    private static final int[] BUTTONS = {R.id.historyClick, R.id.favButton, R.id.more_apps_link, R.id.videosAll};
    private static final Class<?>[] SCREENS = {HistoryLauncher.class, FavListView.class, StatusSaver.class,
            VideoListingActivity.class};

    @Test
    public void eachButtonOpensItsScreenAtOnceOrAfterTheConfiguredInterstitialCloses() throws Exception {
        // With the four-button flag off no interstitial is involved, so each click has to start
        // its screen straight away.
        reset(config -> config.setFourBtnFlag(false));
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            assertEquals(SCREENS[i].getName(), next().getComponent().getClassName());
        }

        // Networks are picked by i % 3, so the four buttons get fb, admob, appnext and then fb
        // again, and every network is tried at least once.
        String[] networks = {"fb", "admob", "appnext"};
        for (int i = 0; i < BUTTONS.length; i++) {
            String network = networks[i % networks.length];
            reset(config -> {
                config.setFourBtnFlag(true);
                config.setFourBtnMode(network);
                // Only the fb id is set here; the admob interstitial takes
                // AppConfig.interstitialId, which reset sets to "admob-inter".
                config.setFbFourBtnInter("four-btn-inter");
            });
            LauncherActivity withAd = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            idleUntil(() -> true); // the stand-in reports the interstitial loaded
            withAd.findViewById(BUTTONS[i]).performClick();
            // peek does not consume the intent, so a null here proves the click held the start
            // back while the ad was up, and next() below still finds the start that follows the
            // ad.
            assertNull(network, shadowOf(app()).peekNextStartedActivity());
            assertEquals(network, SCREENS[i].getName(), next().getComponent().getClassName());
            // Home finishes itself once the chosen screen opens after the ad.
            assertTrue(network, withAd.isFinishing());
        }
    }

    @Test
    public void withoutANetworkTheButtonsOpenTheirScreensAtOnce() throws Exception {
        for (String network : new String[]{"admob", "appnext"}) {
            reset(config -> {
                config.setFourBtnFlag(true);
                config.setFourBtnMode(network);
            });
            // A null active network makes the device look offline; in admob and appnext modes the
            // click must then start the screen without waiting for an ad.
            shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            home.findViewById(R.id.historyClick).performClick();
            assertEquals(network, HistoryLauncher.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void nativeAdsFillHomeAndAnEmptyIdLeavesHomeWorkingWithoutTheAd() throws Exception {
        reset(config -> {
            config.setLaunchNativeFlag(true);
            config.setLaunchNativeMode("fb");
            config.setFbLaunchNativeAd("launch-native");
        });
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(idleUntil(() -> home.findViewById(R.id.native_ad_title) != null));
        // The title comes from the loaded fb native ad, so it carries the configured id
        // "launch-native".
        assertEquals("Advertiser launch-native", ((TextView) home.findViewById(R.id.native_ad_title)).getText().toString());

        reset(config -> {
            config.setLaunchNativeFlag(true);
            config.setLaunchNativeMode("admob");
        });
        LauncherActivity withTemplate = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View template = withTemplate.findViewById(R.id.my_mid_template);
        assertTrue(idleUntil(() -> template.getVisibility() == View.VISIBLE));
        // hasText walks the whole template, because the admob text sits in some nested TextView;
        // the template's toString serves as the failure message.
        assertTrue(template.toString(), hasText(template, "Ad " + withTemplate.getString(R.string.admob_nativeid1)));

        // An empty id: the stand-ins fail, no ad is shown and the button opens its screen at once.
        reset(config -> {
            config.setLaunchNativeFlag(true);
            config.setLaunchNativeMode("fb");
            config.setFourBtnFlag(true);
            config.setFourBtnMode("fb");
        });
        LauncherActivity withoutAd = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idling once lets failed loads that were posted to the main looper run before the checks.
        idleUntil(() -> true);
        assertNull(withoutAd.findViewById(R.id.native_ad_title));
        withoutAd.findViewById(R.id.historyClick).performClick();
        // getNextStartedActivity is read without waiting, so the start must have happened during
        // the click itself.
        assertEquals(HistoryLauncher.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals text exactly; a
     * view that is neither a TextView nor a ViewGroup ends its branch with false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void refusingStorageShowsTheGrantPermissionsDialog() throws Exception {
        reset(config -> { });
        shadowOf(app()).denyPermissions(ScreenTestSupport.READ, ScreenTestSupport.WRITE);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Index 1 of the requested array must be the write permission, which also proves that a
        // request was made during setup.
        assertEquals(ScreenTestSupport.WRITE, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);

        // -1 is PERMISSION_DENIED for both entries, passed with the activity's own permissions
        // array and request code 1.
        home.onRequestPermissionsResult(1, home.permissions, new int[]{-1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Grant Permissions",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // After the refusal the flag that allows loading videos stays off.
        assertFalse(home.shouldLoadVideos);
    }
}
