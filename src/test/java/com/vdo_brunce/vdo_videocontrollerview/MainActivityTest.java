/*
 * Checks the player screen against the intent the listing screens send: a list of paths and a
 * start position. It writes three small files into the app's external files folder, starts
 * MainActivity at position 1 through Robolectric, and reads the playing path from the VideoView
 * shadow as Next and Previous are clicked.
 */
package com.vdo_brunce.vdo_videocontrollerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.VideoView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Opened as the screens open it (list of paths, tapped position), it plays that path;
    // Next / Previous move through the list and stop at its ends.
    @Test
    public void playsTheChosenPathAndMovesThroughTheList() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file gets a few bytes (its own name), so every path points to a real,
                // non-empty file.
                out.write(name.getBytes());
            }
            paths.add(f.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putStringArrayListExtra("videoPath", paths);
        // Starts at the middle path, b.mp4, so both directions can be tried.
        intent.putExtra("position", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        Button previous = activity.findViewById(R.id.previousButton);
        Button next = activity.findViewById(R.id.nextButton);
        assertEquals(paths.get(1), video.getVideoPath());
        // The shadow's START state shows that start() was called on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        next.performClick();
        assertEquals(paths.get(2), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // At the last path Next is disabled, and a further click leaves c.mp4 playing.
        assertFalse(next.isEnabled());
        next.performClick();
        assertEquals(paths.get(2), video.getVideoPath());

        previous.performClick();
        // Two steps back from index 2 reach index 0, a.mp4.
        previous.performClick();
        assertEquals(paths.get(0), video.getVideoPath());
        // Likewise, Previous is disabled at the first path.
        assertFalse(previous.isEnabled());
        previous.performClick();
        assertEquals(paths.get(0), video.getVideoPath());
    }
}
