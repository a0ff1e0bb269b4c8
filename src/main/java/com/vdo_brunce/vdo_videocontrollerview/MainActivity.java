/*
 * Plays one video from a list of paths passed in the intent and steps through that list with two
 * buttons. onCreate reads the list and the start index, attaches a MediaController to the
 * VideoView, and sets click listeners that move only within the list's bounds. It then calls play.
 * play is the one place that moves position after startup, starts playback and sets both buttons'
 * enabled state, so the listeners' bounds checks and the buttons' state stay in step.
 */
package com.vdo_brunce.vdo_videocontrollerview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;

import java.util.ArrayList;

/**
 * The player. History, Favourites, Status saver and All videos open it with the list of paths
 * they show ("videoPath") and the tapped index ("position"); it plays that path and moves
 * through the list with Previous / Next, which stop at the ends of the list.
 */
public class MainActivity extends AppCompatActivity {

    ArrayList<String> videoPaths;
    int position;
    VideoView videoView;
    Button previousButton;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_player);

        videoPaths = getIntent().getStringArrayListExtra("videoPath");
        // The index defaults to 0 when the intent has none. It is not range-checked here, so the
        // caller must pass an index inside the list.
        position = getIntent().getIntExtra("position", 0);

        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        previousButton = findViewById(R.id.previousButton);
        nextButton = findViewById(R.id.nextButton);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    play(position - 1);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // size() - 1 is the last index. A one-item list gives 0 here, so with position 0
                // both directions are blocked.
                if (position < videoPaths.size() - 1) {
                    play(position + 1);
                }
            }
        });

        // This call comes after both buttons are found, because play sets their enabled state.
        play(position);
    }

    // Plays the path at the given index; a button whose way ends here is shown off.
    void play(int index) {
        position = index;
        videoView.setVideoPath(videoPaths.get(position));
        videoView.start();
        previousButton.setEnabled(position > 0);
        // Example: with three paths and index 2, size() - 1 is 2, so Next is disabled while
        // Previous stays enabled.
        nextButton.setEnabled(position < videoPaths.size() - 1);
    }
}
