/*
 * Nests the one callback type through which a load result is delivered. VideoListPresenter posts
 * it through a main-looper Handler.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;

/**
 * How VideoListPresenter hands its results back.
 */
public interface LoaderContract {

    /**
     * A sort change reloads and calls this again with a new VideoDataSource.
     */
    interface LoadCallback {
        /**
         * Called on the main thread with the videos of one load, in the load's sort order.
         */
        void onVideoDataReady(VideoDataSource data);
    }
}
