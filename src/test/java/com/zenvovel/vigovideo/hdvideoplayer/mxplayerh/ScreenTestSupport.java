/*
 * Static helpers shared by the Home, start-screen and status tests. reset must run before any
 * activity is built, because the screens read the first AdConfig in VDO_SplashScreen.adList, and
 * the static caches it clears are what the loaded conditions passed to home wait on. idleUntil is
 * the single wait loop that the others build on: next waits for any started activity, home waits
 * for Home's loaders, and open combines a click, next and building the started screen from its own
 * intent.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the screen tests share: the splash's config, videos on external storage, the Home screen. */
final class ScreenTestSupport {
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private ScreenTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Empties the caches the tests wait on, grants storage and puts a config with every ad off. */
    static void reset(Consumer<AdConfig> edit) {
        // Clearing these static caches makes a later check such as statusSizes.size() == 1 count
        // only this test's scan.
        LauncherActivity.videoDurations.clear();
        LauncherActivity.statusSizes.clear();
        AppConfig.interstitialId = "admob-inter";
        VDO_SplashScreen.adList.clear();
        // Every mode is set to the empty string so that no ad runs unless edit turns one on; edit
        // runs before the add, so the list holds the edited instance.
        AdConfig config = new AdConfig();
        config.setCheckLocalAd(true);
        config.setLaunchBannerMode("");
        config.setLaunchNativeMode("");
        config.setFourBtnMode("");
        config.setHistoryNativeMode("");
        config.setHistoryClickMode("");
        config.setFavNativeMode("");
        config.setFavouriteMode("");
        config.setSatusSaverNativeMode("");
        config.setSatusSaverMode("");
        edit.accept(config);
        VDO_SplashScreen.adList.add(config);
        shadowOf(app()).grantPermissions(READ, WRITE);
    }

    /** A file of the given size under external storage, with the metadata a device would read. */
    static String video(String name, long bytes, int width, int height, long millis) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing data; the name is then written at
            // offset 0 so every file's contents differ, which lets a copy be compared byte for
            // byte.
            out.setLength(bytes);
            out.write(name.getBytes());
        }
        String path = file.getPath();
        // ShadowMediaMetadataRetriever looks its values up by this path string, and all three
        // values are stored as text.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        return path;
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs only the tasks already due, and the 20 ms sleep between rounds lets
            // background threads post their results; because the condition is checked after each
            // idle, idleUntil(() -> true) idles exactly once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Opens Home and waits for its background history and status loaders. */
    static LauncherActivity home(BooleanSupplier loaded) throws InterruptedException {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(idleUntil(loaded));
        return home;
    }

    /** Taps a Home button and opens the screen it starts, checking it is the expected one. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) throws InterruptedException {
        from.findViewById(button).performClick();
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, as a real launch would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The next activity started by anyone (the screens start the player from the app context). */
    static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The application shadow sees starts from any context; each call consumes one intent, and
        // the result is null after ten seconds without one.
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The grid's row at a position, laid out as the screen shows it. */
    static View row(GridView grid, int position) {
        // Measuring and laying out at exactly 1080 by 1920 makes the grid create its visible rows,
        // which it would not do otherwise.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible position, so a position that was not laid
        // out gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
