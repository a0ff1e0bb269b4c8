/*
 * Robolectric test of StatusSaver, which is fed by Home's scan of the statuses folder under
 * external storage. Home is opened with home(), which waits until LauncherActivity.statusSizes
 * holds the expected count, and then the Status button opens the saver. The saver's grid shows
 * LauncherActivity.statusPaths. The test plays one status, saves one by copying it into the saver
 * folder, and checks that saving a file deleted in the meantime reports failure.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.home;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.next;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.open;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.reset;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.row;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.text;
import static com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ScreenTestSupport.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.vdo_brunce.vdo_videocontrollerview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The Status saver lists the WhatsApp statuses Home scanned, plays and saves them. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The path is relative to external storage, and video() creates the folders.
     */
    private static final String STATUSES = "WhatsApp/Media/.Statuses/";

    @Test
    public void listsTheMp4StatusesPlaysOneAndSavesOneIntoTheSaverFolder() throws Exception {
        reset(config -> { });
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s and is shown below as "1:2:5"; 3,300,000
        // bytes is shown as "3 MB".
        video(STATUSES + "first.mp4", 3_300_000, 720, 1280, 3_725_000);
        // A .jpg in the same folder, which the saver must not list.
        video(STATUSES + "photo.jpg", 1000, 720, 1280, 0);
        StatusSaver screen = open(home(() -> LauncherActivity.statusSizes.size() == 1), R.id.more_apps_link,
                StatusSaver.class);
        assertEquals(1, ((GridView) screen.findViewById(R.id.historyListView)).getCount());

        // A new status arrives; back on Home the scan starts again and each row keeps its own size.
        String second = video(STATUSES + "second.mp4", 2_200_000, 480, 854, 29_000);
        screen.onBackPressed();
        // Back from the saver starts Home again, which rescans the folder.
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        screen = open(home(() -> LauncherActivity.statusSizes.size() == 2), R.id.more_apps_link, StatusSaver.class);
        GridView grid = screen.findViewById(R.id.historyListView);
        assertEquals(2, grid.getCount());
        Map<String, View> rows = new HashMap<>();
        // The test does not fix the order of the rows, so they are keyed by their title.
        for (int i = 0; i < 2; i++) rows.put(text(row(grid, i), R.id.titleText), row(grid, i));
        assertEquals("3 MB", text(rows.get("first.mp4"), R.id.VideoSizeNew));
        assertEquals("1:2:5", text(rows.get("first.mp4"), R.id.VideoDurationNew));
        View row = rows.get("second.mp4");
        assertEquals("2 MB", text(row, R.id.VideoSizeNew));
        // 29,000 ms is 29 s, shown as "0:0:29": hours, minutes and seconds with no zero padding.
        assertEquals("0:0:29", text(row, R.id.VideoDurationNew));
        assertEquals("480x854", text(row, R.id.VideoResolutionNew));

        // The clicked position is the path's index in statusPaths, and the player intent carries
        // it.
        int position = LauncherActivity.statusPaths.indexOf(second);
        grid.performItemClick(row, position, 0);
        Intent play = next();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(LauncherActivity.statusPaths, play.getStringArrayListExtra("videoPath"));
        assertEquals(position, play.getIntExtra("position", -1));
        // The intent carries from_status 10 along with the full path list.
        assertEquals(10, play.getIntExtra("from_status", 0));

        row.findViewById(R.id.favButtonHistory).performClick();
        assertEquals("Status Saved", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "FAF_AVP_StatusSaver/second.mp4");
        // video() wrote each file's name into it, so equal bytes show the copy is second.mp4 and
        // not the other status.
        assertArrayEquals(Files.readAllBytes(new File(second).toPath()), Files.readAllBytes(saved.toPath()));

        // A status gone from the phone by the time it is saved is not reported as saved.
        new File(LauncherActivity.statusPaths.get(1 - position)).delete();
        rows.get("first.mp4").findViewById(R.id.favButtonHistory).performClick();
        assertEquals("Status not saved", ShadowToast.getTextOfLatestToast());
    }
}
