/*
 * Tracks thumbnail work per row through the image view's drawable. A ThumbnailDrawable holds the
 * row's task, and shouldLoad reads that drawable to skip or cancel. onPostExecute sets the bitmap
 * only if the view still shows this task's drawable. Tasks write results into ThumbnailCache by
 * path on the background thread, so a result is cached even when its row has moved on.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

/**
 * Loads video thumbnails off the main thread into ThumbnailCache. While a row waits, its image is
 * a ThumbnailDrawable that knows the row's task, so a recycled row cancels the task it no longer
 * needs.
 */
public class ThumbnailLoader {

    /**
     * False when the view already waits for this video's thumbnail; otherwise cancels the view's
     * earlier task, if any.
     */
    public static boolean shouldLoad(long id, CustomImageView view) {
        ThumbnailTask task = taskOf(view);
        if (task != null) {
            // id is -1 until doInBackground parses it. A task still waiting in the queue never
            // matches, so it is cancelled and replaced even for the same video.
            if (task.id == id) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    private static ThumbnailTask taskOf(CustomImageView view) {
        // A null view, a drawable of another type, or a cleared weak reference all read as no
        // pending task.
        Drawable drawable = view == null ? null : view.getDrawable();
        return drawable instanceof ThumbnailDrawable ? ((ThumbnailDrawable) drawable).taskRef.get() : null;
    }

    /**
     * Run with (media id, path).
     */
    public static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<CustomImageView> viewRef;
        private final ContentResolver resolver;
        private final String path;
        /**
         * The media id, known once the task runs.
         */
        volatile long id = -1;

        public ThumbnailTask(CustomImageView view, ContentResolver resolver, String path) {
            this.viewRef = new WeakReference<>(view);
            this.resolver = resolver;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] must be a decimal media id. Anything else throws NumberFormatException on
            // the background thread.
            id = Long.parseLong(params[0]);
            // MINI_KIND can return null, for example when no thumbnail can be made. A null bitmap
            // is neither cached nor shown.
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            if (bitmap != null) {
                ThumbnailCache.getInstance().put(path, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            CustomImageView view = viewRef.get();
            // All three checks must pass: the bitmap exists, the task was not cancelled, and the
            // view still holds this task's drawable. A recycled row then does not receive this
            // task's thumbnail.
            if (bitmap != null && !isCancelled() && taskOf(view) == this) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    public static class ThumbnailDrawable extends BitmapDrawable {
        /**
         * Held weakly, so the drawable does not keep a finished task reachable.
         */
        private final WeakReference<ThumbnailTask> taskRef;

        public ThumbnailDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            super(res, bitmap);
            this.taskRef = new WeakReference<>(task);
        }
    }
}
