/*
 * A process-wide bitmap cache, created lazily by a synchronized getInstance and sized in
 * kilobytes.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Video thumbnails by path, kept in memory up to an eighth of the heap.
 */
public class ThumbnailCache {
    private static ThumbnailCache instance;
    /**
     * Capacity and sizeOf both count kilobytes. With a 256 MB heap the limit is 262144 / 8 = 32768
     * KB. A bitmap under 1 KB counts as 0 because of integer division.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    public static synchronized ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
