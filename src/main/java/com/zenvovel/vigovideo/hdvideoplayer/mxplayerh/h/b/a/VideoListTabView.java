/*
 * Inflates one tab's video list layout without attaching it to the parent, finds its
 * ObservableListView, and connects it to a VideoListAdapter that inflates the vdo_tab_child layout
 * for each row.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.b.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.d.VideoListAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;

public class VideoListTabView implements VideoListView {

    ObservableListView listView;
    View rootView;
    VideoListAdapter adapter;

    public VideoListTabView(Context context, ViewGroup parent, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.vdo_tab_videolist, parent, false);
        listView = rootView.findViewById(R.id.ListView);
        adapter = new VideoListAdapter(context, R.layout.vdo_tab_child);
        listView.setAdapter(adapter);
    }

    /**
     * Hands the paths and their data source to the adapter, then notifies it, because the
     * adapter's setVideos only stores the references.
     */
    public void setVideos(List<String> videos, VideoDataSource videoData) {
        adapter.setVideos(videos, videoData);
        adapter.notifyDataSetChanged();
    }

    public ObservableListView getListView() {
        return listView;
    }

    /**
     * Returns the inflated root, which the constructor leaves unattached so a caller can add it to
     * its own container.
     */
    public View getRootView() {
        return rootView;
    }
}
