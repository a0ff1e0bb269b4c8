/*
 * Carries out delete, rename and share for one video, given its file path; delete and rename also
 * take its MediaStore row id. Delete and rename change the file first and touch the row only once
 * that has worked. Delete reloads the list through the presenter either way, while rename reloads
 * only after success. Share looks up the row id by path and sends its content uri. All of them
 * report through toasts or dialogs on the given activity.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util.file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.VideoListPresenter;

import java.io.File;

/**
 * The long-press actions on a video: each acts on the file and on its MediaStore row, then loads
 * the list again.
 */
public class VideoFileActions {

    public static void delete(VideoListingActivity activity, String path, int id, VideoListPresenter loader) {
        File file = new File(path);
        // A file that is already gone counts as deleted, so its row is still removed; only a
        // failed delete of an existing file keeps the row.
        if (!file.exists() || file.delete()) {
            activity.getContentResolver().delete(videoUri(id), null, null);
            Toast.makeText(activity, "Video deleted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Could not delete the video", Toast.LENGTH_SHORT).show();
        }
        // Runs on success and on failure alike, so the list is rebuilt either way.
        loader.load(activity);
    }

    /**
     * Asks the new name (without the extension, which is kept), then renames the file and its row.
     */
    public static void rename(final VideoListingActivity activity, String name, final String path, final String ext,
                              final int id, final VideoListPresenter loader) {
        // Prefilled with the name passed in; the extension is kept apart and added back on
        // confirm.
        final EditText input = new EditText(activity);
        input.setSingleLine();
        input.setText(name);
        new AlertDialog.Builder(activity)
                .setTitle("Rename")
                .setView(input)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so "  trip " becomes "trip".
                        String newName = input.getText().toString().trim();
                        File file = new File(path);
                        // The new file sits in the same folder, and ext is appended as given: with
                        // ext ".mp4", input trip gives trip.mp4 beside the old file.
                        File renamed = new File(file.getParent(), newName + ext);
                        // An empty name or an existing target is refused before renaming, so no
                        // file is overwritten; on any refusal the row and the list stay as they
                        // were.
                        if (newName.isEmpty() || renamed.exists() || !file.renameTo(renamed)) {
                            Toast.makeText(activity, "Could not rename the video", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ContentValues values = new ContentValues();
                        // The row gets the new path, file name and title, so a later lookup by
                        // path, as share does, finds the renamed file.
                        values.put(MediaStore.Video.Media.DATA, renamed.getPath());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, renamed.getName());
                        values.put(MediaStore.Video.Media.TITLE, newName);
                        activity.getContentResolver().update(videoUri(id), values, null, null);
                        loader.load(activity);
                    }
                })
                .show();
    }

    /**
     * Sends the video (its MediaStore content uri) through the share chooser.
     */
    public static void share(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        // Finds the row id by an exact match on the DATA path; a path with no row shares nothing.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("video/*");
            // Column 0 is _ID, the only column asked for in the projection.
            send.putExtra(Intent.EXTRA_STREAM, videoUri(cursor.getLong(0)));
            // Lets the receiving app read the content uri.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(send, "Share video"));
        } finally {
            // Closed on every way out, including the early return.
            cursor.close();
        }
    }

    /**
     * Builds the content uri of a video row from its id under external video storage.
     */
    private static Uri videoUri(long id) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }
}
