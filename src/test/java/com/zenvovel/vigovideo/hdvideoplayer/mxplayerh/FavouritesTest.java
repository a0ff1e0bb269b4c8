/*
 * Drives the Favourites screen end to end under Robolectric. Two videos are created through the
 * shared test helpers and both stored as favourites in the JSON held under My_map; the home screen
 * then opens FavListView. The test checks the row text, the intent each tap starts, the history
 * string of played paths, the removal of one favourite by its heart, and clearing them all from
 * the toolbar.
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

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.vdo_brunce.vdo_videocontrollerview.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Favourites screen, and the history rule it shares with All videos. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void playsAFavouriteRecordingItOnceRemovesOneAndClearsAll() throws Exception {
        reset(config -> { });
        String clip = video("Movies/clip.mp4", 3_300_000, 1920, 1080, 125_000);
        String song = video("Music/song.mp4", 1_100_000, 640, 360, 9_000);
        // A favourite is a path mapped to "1", and all of them are kept as one JSON string under
        // My_map.
        JSONObject stored = new JSONObject().put(clip, "1").put(song, "1");
        SharedPreferences favourites = app().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        favourites.edit().putString("My_map", stored.toString()).commit();
        SharedPreferences played = app().getSharedPreferences("shared_prefs5", Context.MODE_PRIVATE);

        // The home screen counts as ready once two video durations have been collected.
        LauncherActivity home = home(() -> LauncherActivity.videoDurations.size() == 2);
        FavListView screen = open(home, R.id.favButton, FavListView.class);
        GridView grid = screen.findViewById(R.id.favListView);
        assertEquals(2, grid.getCount());
        View second = row(grid, 1);
        assertEquals("song.mp4", text(second, R.id.titleText));
        // The row for 1_100_000 bytes shows "1 MB", and 9_000 ms shows "0:0:9"
        // (hours:minutes:seconds, unpadded).
        assertEquals("1 MB", text(second, R.id.VideoSizeNew));
        assertEquals("0:0:9", text(second, R.id.VideoDurationNew));
        assertEquals("640x360", text(second, R.id.VideoResolutionNew));

        // The history gains each played path once, at the end, in the order played.
        grid.performItemClick(second, 1, 0);
        Intent play = next();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the whole favourites list with the tapped index, not just the tapped
        // path.
        assertEquals(Arrays.asList(clip, song), play.getStringArrayListExtra("videoPath"));
        assertEquals(1, play.getIntExtra("position", -1));
        // Each history entry ends with a comma, so one played path is stored as "song,".
        assertEquals(song + ",", played.getString("historyPaths", null));
        grid.performItemClick(row(grid, 0), 0, 0);
        assertEquals(clip, next().getStringArrayListExtra("videoPath").get(0));
        // song is already in the history, so playing it again leaves "song,clip," unchanged.
        grid.performItemClick(second, 1, 0);
        next();
        assertEquals(song + "," + clip + ",", played.getString("historyPaths", null));

        // The heart on the first row (clip) removes only that path, and song stays at "1".
        row(grid, 0).findViewById(R.id.favButton1).performClick();
        stored = new JSONObject(favourites.getString("My_map", null));
        assertEquals(1, stored.length());
        assertEquals("1", stored.get(song));

        Toolbar toolbar = screen.findViewById(R.id.main_app_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // Clearing all removes the My_map key itself rather than storing an empty object.
        assertFalse(favourites.contains("My_map"));
    }
}
