/*
 * Drives the History screen under Robolectric. setUp creates two videos and stores them as the
 * played history, a comma-terminated list of paths in shared_prefs5, and each test opens
 * HistoryLauncher from the home screen. The first test checks the row text, the heart toggle and
 * its effect on the Favourites screen, the play intent, and clearing the history. The second
 * checks that a heart changes only its own key in the stored favourites JSON. heartOf reads which
 * drawable resource an ImageView was given.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.app;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.home;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.next;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.open;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.reset;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.row;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.text;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.vdo_brunce.vdo_videocontrollerview.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The History screen, and the favourite rules it shares with the other screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private String clip;
    private String holiday;

    @Before
    public void setUp() throws Exception {
        reset(config -> { });
        // Worked values: 5_500_000 bytes show as "5 MB", and 65_000 ms as "0:1:5".
        clip = video("Movies/clip.mp4", 5_500_000, 1280, 720, 65_000);
        // A long name, a portrait size, and 3_725_000 ms (1 h, 2 min, 5 s, shown as "1:2:5"); its
        // 1000 bytes are still shown as "1 MB".
        holiday = video("Movies/a-very-long-holiday-video-name.mp4", 1000, 720, 1280, 3_725_000);
        // The history order is clip, then holiday, and the grid rows follow it.
        app().getSharedPreferences("shared_prefs5", Context.MODE_PRIVATE).edit()
                .putString("historyPaths", clip + "," + holiday + ",").commit();
    }

    private HistoryLauncher openHistory() throws Exception {
        // Uses the same readiness condition as FavouritesTest: two collected durations.
        LauncherActivity home = home(() -> LauncherActivity.videoDurations.size() == 2);
        return open(home, R.id.historyClick, HistoryLauncher.class);
    }

    /**
     * Favourites live in this preferences file under the My_map key, as JSON mapping each path to
     * a flag.
     */
    private static SharedPreferences favourites() {
        return app().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
    }

    private static int heartOf(View row, int id) {
        // Compares drawable resource ids; the shadow remembers which resource the ImageView's
        // drawable was made from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsPlayedVideosTogglesAFavouritePlaysAndClears() throws Exception {
        HistoryLauncher history = openHistory();
        GridView grid = history.findViewById(R.id.historyListView);
        assertEquals(2, grid.getCount());
        View first = row(grid, 0);
        assertEquals("clip.mp4", text(first, R.id.titleText));
        assertEquals("5 MB", text(first, R.id.VideoSizeNew));
        assertEquals("0:1:5", text(first, R.id.VideoDurationNew));
        assertEquals("1280x720", text(first, R.id.VideoResolutionNew));
        View second = row(grid, 1);
        // Titles are cut to their first 22 characters followed by "...".
        assertEquals("a-very-long-holiday-vi...", text(second, R.id.titleText));
        assertEquals("1 MB", text(second, R.id.VideoSizeNew));
        assertEquals("1:2:5", text(second, R.id.VideoDurationNew));
        assertEquals("720x1280", text(second, R.id.VideoResolutionNew));
        // Nothing is stored as a favourite yet, so the outline heart shows.
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heartOf(second, R.id.favButtonHistory));

        // The heart of the shortened title still stores the full path.
        second.findViewById(R.id.favButtonHistory).performClick();
        JSONObject stored = new JSONObject(favourites().getString("My_map", null));
        assertEquals(1, stored.length());
        // The stored key is the full path from the history, not the shortened title.
        assertEquals("1", stored.get(holiday));
        // The icon changes to the filled heart on the same row without reopening the screen.
        assertEquals(R.drawable.ic_favorite_black_24dp, heartOf(second, R.id.favButtonHistory));
        // A freshly built Favourites screen reads the same store and shows the row with the same
        // shortened title and duration.
        FavListView favouritesScreen = Robolectric.buildActivity(FavListView.class).setup().get();
        View favourite = row(favouritesScreen.findViewById(R.id.favListView), 0);
        assertEquals("a-very-long-holiday-vi...", text(favourite, R.id.titleText));
        assertEquals("1:2:5", text(favourite, R.id.VideoDurationNew));

        // Tapping the second row sends the whole history list with position 1, as the Favourites
        // screen does.
        grid.performItemClick(second, 1, 1);
        Intent play = next();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList(clip, holiday), play.getStringArrayListExtra("videoPath"));
        assertEquals(1, play.getIntExtra("position", -1));

        Toolbar toolbar = history.findViewById(R.id.main_app_toolbar1);
        toolbar.getMenu().performIdentifierAction(R.id.action_history_clear, 0);
        SharedPreferences played = app().getSharedPreferences("shared_prefs5", Context.MODE_PRIVATE);
        // Clearing removes the historyPaths key.
        assertNull(played.getString("historyPaths", null));
        HistoryLauncher cleared = Robolectric.buildActivity(HistoryLauncher.class).setup().get();
        // With no history, a new screen sets no adapter at all rather than an empty one.
        assertNull(((GridView) cleared.findViewById(R.id.historyListView)).getAdapter());
    }

    @Test
    public void heartTogglesOnlyItsOwnPathAndKeepsOtherStoredFavourites() throws Exception {
        // The stored favourites hold another path at "1" and clip at "0".
        favourites().edit().putString("My_map", "{\"/sdcard/other.mp4\":\"1\",\"" + clip + "\":\"0\"}").commit();
        View first = row(openHistory().findViewById(R.id.historyListView), 0);
        // Only "1" counts as a favourite.
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heartOf(first, R.id.favButtonHistory));

        first.findViewById(R.id.favButtonHistory).performClick();
        JSONObject stored = new JSONObject(favourites().getString("My_map", null));
        // The first click sets clip to "1", and the other path survives it.
        assertEquals("1", stored.get(clip));
        assertEquals("1", stored.get("/sdcard/other.mp4"));
        assertEquals(2, stored.length());

        first.findViewById(R.id.favButtonHistory).performClick();
        stored = new JSONObject(favourites().getString("My_map", null));
        // The second click removes the key instead of writing "0", while other favourites stay.
        assertFalse(stored.has(clip));
        assertEquals("1", stored.get("/sdcard/other.mp4"));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heartOf(first, R.id.favButtonHistory));
    }
}
