// Stand-in for the device's MediaStore video table (authority "media"), registered by tests.
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's MediaStore (authority "media"), for runs and tests under Robolectric,
 * whose own fake answers every query empty. Register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media") and call shutdown() when done.
 * It keeps the videos table (content://media/<volume>/video/media[/<id>]) in an in-memory SQLite
 * database. Insert a row for a real file: only "_data" is needed; the name, title, size and date
 * are read from the file when not given, as the device's media scanner would. Width, height and
 * duration are taken as given. Queries, deletes and updates act on the rows.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final int VIDEOS = 1;
    private static final int VIDEO = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Any volume name matches, so internal and external share this one table, which the device
        // keeps apart.
        MATCHER.addURI("media", "*/video/media", VIDEOS);
        MATCHER.addURI("media", "*/video/media/#", VIDEO);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these nine columns exist, so a projection, selection or sort order naming
                // another MediaStore column, such as mime_type, fails here though the device has
                // it.
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, _size INTEGER, width INTEGER, height INTEGER,"
                        + " duration INTEGER, date_added INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Cursors get no notification uri and no change calls notifyChange, so content observers
        // never hear of inserts, updates or deletes, unlike with the device's provider.
        return helper.getReadableDatabase().query("video", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri);
        ContentValues row = new ContentValues(values);
        File file = new File(row.getAsString("_data"));
        String name = file.getName();
        putIfMissing(row, "_display_name", name);
        putIfMissing(row, "title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        putIfMissing(row, "_size", file.length());
        putIfMissing(row, "date_added", file.lastModified() / 1000);
        long id = helper.getWritableDatabase().insertOrThrow("video", null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("video", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("video", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == VIDEO ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Not a video uri: " + uri);
        }
        return match;
    }

    /**
     * A uri with an id adds "_id = ?" to the selection; args() adds the id to the arguments.
     */
    private static String where(Uri uri, String selection) {
        if (match(uri) == VIDEOS) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (match(uri) == VIDEOS) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private static void putIfMissing(ContentValues row, String key, Object value) {
        if (!row.containsKey(key)) {
            row.put(key, String.valueOf(value));
        }
    }
}
