/*
 * Binds a GridView to the activity: the constructor builds an adapter over the grid cell layout,
 * wires tap and long press, and registers itself with the activity. After that, onDataChanged
 * feeds it each new data source. Both listeners read the last source given, so a tap indexes the
 * same list the adapter was last filled with.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.grid.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.d.VideoListAdapter;

import java.util.ArrayList;

/**
 * Shows the displayed videos as a grid. A tap plays the list from that cell; a long press opens
 * the file menu.
 */
public class VideoGridRenderer {
    private final VideoListAdapter adapter;
    /**
     * Null until the first onDataChanged, and the listeners read it, so no tap or long press may
     * reach them before data arrives.
     */
    private VideoDataSource data;

    public VideoGridRenderer(final VideoListingActivity activity, GridView grid) {
        adapter = new VideoListAdapter(activity, R.layout.vdo_tab_grid_child);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The displayed list is copied into a separate ArrayList before it is handed on;
                // position is the index of the tapped cell in that list.
                activity.onVideoSelected(new ArrayList<>(data.getDisplayedVideos()), position);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                activity.getLayout().showFileMenu(view, data.getDisplayedVideos().get(position));
                // Returning true consumes the long press, so no tap is delivered after it.
                return true;
            }
        });
        activity.setGridRenderer(this);
    }

    public void onDataChanged(VideoDataSource data) {
        this.data = data;
        adapter.setVideos(data.getDisplayedVideos(), data);
        // Tells the grid to rebind its cells to the list just set on the adapter.
        adapter.notifyDataSetChanged();
    }
}
