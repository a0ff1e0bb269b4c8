/*
 * Queries MediaStore's external video table on a shared single-thread executor and posts the
 * filled VideoDataSource to the main looper. load stores the callback and fixes the sort clause
 * before queueing work, so the order used is the one in effect at call time. changeSort replaces
 * the index and reloads for the stored callback. Before the first load, it only records the index.
 * Each load builds a fresh VideoDataSource, so two results never share one.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.LoaderContract.LoadCallback;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the device's videos from MediaStore off the main thread, in one of the six sort orders
 * of the sort menu (0 name ascending, 1 name descending, 2 date ascending, 3 date descending,
 * 4 size ascending, 5 size descending), and hands them to the callback on the main thread.
 */
public class VideoListPresenter {
    /**
     * The column order here fixes the indexes read in query: 0 id, 1 path, 2 display name, 3
     * title, 4 size, 5 width, 6 height, 7 duration.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
    /**
     * Indexed by the sort value. The chosen string goes unchanged to the ContentResolver as the
     * sort order.
     */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DISPLAY_NAME + " ASC", MediaStore.Video.Media.DISPLAY_NAME + " DESC",
            MediaStore.Video.Media.DATE_ADDED + " ASC", MediaStore.Video.Media.DATE_ADDED + " DESC",
            MediaStore.Video.Media.SIZE + " ASC", MediaStore.Video.Media.SIZE + " DESC"};
    /**
     * One thread, so loads finish in the order they were asked for.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sort;
    private LoadCallback callback;

    public VideoListPresenter(Context context, int sort) {
        // Only the application context is kept, so the presenter holds no reference to the passed
        // activity.
        this.context = context.getApplicationContext();
        this.sort = sort;
    }

    public void load(final LoadCallback callback) {
        this.callback = callback;
        // Out-of-range values fall back to index 3, date added descending. For example, sort 7 or
        // -1 both load newest first.
        final String order = SORT_ORDERS[sort >= 0 && sort < SORT_ORDERS.length ? sort : 3];
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // query runs on the executor thread. Only the callback call is posted to the main
                // thread.
                final VideoDataSource data = query(order);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses the callback captured for this load, not the field. A later
                        // load with another callback does not redirect this result.
                        callback.onVideoDataReady(data);
                    }
                });
            }
        });
    }

    /**
     * Loads again in the new order, for the callback of the last load.
     */
    public void changeSort(int sort) {
        this.sort = sort;
        if (callback != null) {
            load(callback);
        }
    }

    private VideoDataSource query(String order) {
        VideoDataSource data = new VideoDataSource();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, order);
        // A null cursor yields an empty data source, and the callback still fires with it.
        if (cursor == null) {
            return data;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow PROJECTION. Size is read as a long and narrowed later by
                // VideoDataSource.add.
                data.add(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7));
            }
        } finally {
            // The cursor is closed even if a read throws. Such an exception ends the executor
            // task, and no callback is posted for that load.
            cursor.close();
        }
        return data;
    }
}
