/*
 * Puts a list view built by VideoListTabView inside a given container and wires tap and long press
 * on its list. The constructor registers the renderer with the activity, and onDataChanged then
 * passes each new data source to the tab view. Both listeners read the last source given, so a tap
 * indexes the list last shown.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.list.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.b.a.VideoListTabView;

import java.util.ArrayList;

/**
 * Shows the displayed videos as a list in the given container. A tap plays the list from that
 * row; a long press opens the file menu.
 */
public class VideoListRenderer {
    private final VideoListTabView tabView;
    /**
     * Null until the first onDataChanged, and both listeners read it, so they must not fire before
     * data arrives.
     */
    private VideoDataSource data;

    public VideoListRenderer(final VideoListingActivity activity, ViewGroup container) {
        tabView = new VideoListTabView(activity, container, activity.getLayoutInflater());
        // The tab view's root is added to the container here, so the caller does not need to
        // attach it.
        container.addView(tabView.getRootView());
        tabView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A copy of the displayed list goes to the activity, with the tapped row's index
                // into it.
                activity.onVideoSelected(new ArrayList<>(data.getDisplayedVideos()), position);
            }
        });
        tabView.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                activity.getLayout().showFileMenu(view, data.getDisplayedVideos().get(position));
                // True consumes the long press, so no tap follows it.
                return true;
            }
        });
        activity.setListRenderer(this);
    }

    public void onDataChanged(VideoDataSource data) {
        // Stored before the tab view is filled, so a tap reads the same list the rows were built
        // from.
        this.data = data;
        tabView.setVideos(data.getDisplayedVideos(), data);
    }
}
