/*
 * Binds the displayed folders of a VideoDataSource to an ExpandableListView and turns taps and
 * long presses on video rows into calls on VideoListingActivity. The constructor installs both
 * listeners and then registers itself with the activity. onDataChanged rebuilds the folder map and
 * the adapter for each new data set. The listeners read the adapter and folders fields at click
 * time, so they use the most recent bind.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.folder.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.d.FolderListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the displayed folders, each opening to its videos. A tap on a video plays its folder's
 * videos from that one; a long press on a video opens the file menu.
 */
public class VideoFolderRenderer {
    private final VideoListingActivity activity;
    private final ExpandableListView folderList;
    private FolderListAdapter adapter;
    private HashMap<String, List<String>> folders = new HashMap<>();

    public VideoFolderRenderer(final VideoListingActivity activity, final ExpandableListView folderList) {
        this.activity = activity;
        this.folderList = folderList;
        folderList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                String folder = (String) adapter.getGroup(group);
                // The folder's list is copied before it is handed over, so the receiver cannot
                // change the stored map. child is the tapped index within that folder.
                activity.onVideoSelected(new ArrayList<>(folders.get(folder)), child);
                return true;
            }
        });
        folderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-click positions are flat list positions. Converting to a packed position
                // tells folder rows from video rows, and returning false on a folder row leaves
                // the press unconsumed.
                long packed = folderList.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    return false;
                }
                String path = (String) adapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
                        ExpandableListView.getPackedPositionChild(packed));
                activity.getLayout().showFileMenu(view, path);
                return true;
            }
        });
        // This runs after both listeners are set, so the activity receives a fully wired renderer.
        activity.setFolderRenderer(this);
    }

    /**
     * Binds a fresh adapter, which reads the stored favourites on its first bind.
     */
    public void onDataChanged(VideoDataSource data) {
        // A HashMap copy is enough here because the listeners only look folders up by key. Group
        // order comes from the key list on the next line, taken from the ordered displayed
        // folders.
        folders = new HashMap<>(data.getDisplayedFolders());
        adapter = new FolderListAdapter(activity);
        adapter.setData(folders, new ArrayList<>(data.getDisplayedFolders().keySet()), data);
        folderList.setAdapter(adapter);
    }
}
