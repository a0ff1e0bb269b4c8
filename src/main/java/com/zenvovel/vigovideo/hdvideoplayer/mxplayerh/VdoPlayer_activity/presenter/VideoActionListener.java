/*
 * Three callbacks, one per kind of user action. VideoFolderRenderer calls onVideoSelected with a
 * copied list and the tapped index.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter;

import java.util.ArrayList;

/**
 * What the video views report to their screen: a video picked from a list, a long-press action
 * (a long_press_menu item id) on a video, or a folder picked.
 */
public interface VideoActionListener {
    /**
     * The list and index travel together, matching the player's "videoPath" list and "position"
     * extras.
     */
    void onVideoSelected(ArrayList<String> videoPath, int position);

    void onFileAction(String videoPath, int action);

    void onPathSelected(String path);
}
