/*
 * Robolectric tests of VideoListingActivity against a MediaStoreStandIn content provider and real
 * files on external storage. Four videos in Movies and Camera get sizes, dates and durations
 * chosen so that each sort gives a different order. The activity reads the AdConfig in
 * VDO_SplashScreen.adList, and that config is this class's config field, so a test can turn ads on
 * by editing it before open(). Helpers lay the list views out at a fixed size and read each row's
 * texts, so the assertions compare what the screen shows. In the folder view, group header rows
 * and video rows alternate in one sequence.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.vdo_brunce.vdo_videocontrollerview.MainActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.AdConfig;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.AppConfig;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.FavListView;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VDO_SplashScreen;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.stubs.MediaStoreStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** All videos, with four real files in two folders registered in the MediaStore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoListingActivityTest {
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered in setUp and shut down in tearDown, so each test starts with only the four rows.
     */
    private MediaStoreStandIn mediaStore;
    /**
     * The same object sits in adList, so setting its fields before open changes what the activity
     * sees.
     */
    private final AdConfig config = new AdConfig();

    @Before
    public void setUp() throws Exception {
        // Registers the provider under the "media" authority, so MediaStore URIs go to it.
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        VDO_SplashScreen.adList.clear();
        VDO_SplashScreen.adList.add(config);
        shadowOf(app).grantPermissions(STORAGE);
        // name, MB, date (s), width, height, duration (ms): each sort gives another order.
        video("Movies/beach.mp4", 1, 100, 1920, 1080, 65000);
        video("Movies/city.mp4", 3, 300, 1280, 720, 3723000);
        video("Camera/apple.mp4", 4, 200, 640, 480, 5000);
        video("Camera/zoo.mp4", 2, 0, 320, 240, 600000);
    }

    @After
    public void tearDown() {
        mediaStore.shutdown();
    }

    private void video(String name, int megabytes, int seconds, int width, int height, int millis) throws Exception {
        File file = file(name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Makes a file of megabytes times 1,048,576 bytes, so 3 gives 3,145,728 bytes, which
            // the list shows as "3.0 MB".
            out.setLength(megabytes * 1024L * 1024L);
        }
        // Only the seconds offset from the fixed base matters here, because it sets the date
        // order.
        file.setLastModified(1_600_000_000_000L + seconds * 1000L);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.WIDTH, width);
        row.put(MediaStore.Video.Media.HEIGHT, height);
        row.put(MediaStore.Video.Media.DURATION, millis);
        // Each insert adds a row keyed by the file path; that row's id is checked later in the
        // share test.
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    private static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idleFor moves the main looper's clock forward 20 ms each round, so delayed posts
            // also run; 500 rounds give up to ten seconds of looper time, and the 10 ms real sleep
            // lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    private VideoListingActivity open() throws InterruptedException {
        VideoListingActivity activity = Robolectric.buildActivity(VideoListingActivity.class).setup().get();
        // A non-empty adapter shows that the first load has finished.
        assertTrue(idleUntil(() -> list(activity).getAdapter().getCount() > 0));
        return activity;
    }

    private static AbsListView list(VideoListingActivity activity) {
        return activity.findViewById(R.id.ListView);
    }

    /** The rows as shown: each row's texts joined by '|'. */
    private static List<String> rows(AbsListView list) {
        // Measuring and laying out at exactly 1080 by 1920 makes the view create its visible
        // children; otherwise getChildAt finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = "";
            for (int id : new int[]{R.id.parent_txt, R.id.videoCount, R.id.VideoTitleNew, R.id.VideoResolutionNew,
                    R.id.VideoSizeNew, R.id.VideoDurationNew}) {
                TextView text = list.getChildAt(i).findViewById(id);
                // Ids missing from a row are skipped, so a folder header reads "name|count" and a
                // video row reads "title|resolution|size|duration".
                if (text != null) row += (row.isEmpty() ? "" : "|") + text.getText();
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        // The first field is the title, or the folder name for a header row.
        for (String row : rows(list)) titles.add(row.split("\\|")[0]);
        return titles;
    }

    private static Toolbar toolbar(VideoListingActivity activity) {
        return activity.findViewById(R.id.listing_toolbar);
    }

    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private String history() {
        // The history is one string of paths, each followed by a comma, and it is null until
        // something has been played.
        return app.getSharedPreferences("shared_prefs5", Context.MODE_PRIVATE).getString("historyPaths", null);
    }

    private static ExpandableListView folders(VideoListingActivity activity) {
        // Switching tabs and then expanding every group puts all rows on screen in the order
        // header, its videos, next header.
        activity.findViewById(R.id.tab_folder).performClick();
        ExpandableListView folders = activity.findViewById(R.id.folder_page);
        for (int i = 0; i < folders.getExpandableListAdapter().getGroupCount(); i++) folders.expandGroup(i);
        return folders;
    }

    @Test
    public void listGridAndFolderViewsShowTheVideosWithTheirDetails() throws Exception {
        // Durations read as hours:minutes:seconds, so city's 3,723,000 ms is 3,723 s, "1:2:3", and
        // beach's 65,000 ms is "0:1:5"; the list writes resolutions with "X" and the folder view
        // with "x".
        VideoListingActivity activity = open();
        // Default sort 3: newest first.
        assertEquals(Arrays.asList("city|1280X720|3.0 MB|1:2:3", "apple|640X480|4.0 MB|0:0:5",
                "beach|1920X1080|1.0 MB|0:1:5", "zoo|320X240|2.0 MB|0:10:0"), rows(list(activity)));

        // The grid tab hides the list and shows the same newest-first order.
        activity.findViewById(R.id.tab_grid).performClick();
        assertFalse(list(activity).isShown());
        assertEquals(Arrays.asList("city", "apple", "beach", "zoo"), titles((GridView) activity.findViewById(R.id.grid_page)));

        // Camera comes before Movies, and each group's videos are listed newest first.
        assertEquals(Arrays.asList("Camera|2", "apple|640x480|4.0 MB|0:0:5", "zoo|320x240|2.0 MB|0:10:0",
                "Movies|2", "city|1280x720|3.0 MB|1:2:3", "beach|1920x1080|1.0 MB|0:1:5"), rows(folders(activity)));
    }

    @Test
    public void eachSortItemReordersTheVideosAndIsRemembered() throws Exception {
        VideoListingActivity activity = open();
        // The items are in sort_type order, so each item's index is the value saved under
        // "sort_type".
        int[] items = {R.id.sort_name_asc, R.id.sort_name_dsc, R.id.sort_date_asc, R.id.sort_date_dsc,
                R.id.sort_size_asc, R.id.sort_size_dsc};
        // Oldest first gives zoo 0, beach 100, apple 200, city 300; largest first gives apple 4,
        // city 3, zoo 2, beach 1.
        String[] orders = {"[apple, beach, city, zoo]", "[zoo, city, beach, apple]", "[zoo, beach, apple, city]",
                "[city, apple, beach, zoo]", "[beach, zoo, city, apple]", "[apple, city, zoo, beach]"};
        for (int sort = 0; sort < items.length; sort++) {
            toolbar(activity).getMenu().performIdentifierAction(items[sort], 0);
            String expected = orders[sort];
            assertTrue(expected, idleUntil(() -> titles(list(activity)).toString().equals(expected)));
            assertTrue(toolbar(activity).getMenu().findItem(items[sort]).isChecked());
            assertEquals(sort, PreferenceManager.getDefaultSharedPreferences(app).getInt("sort_type", -1));
        }
        // Name ascending is left saved, so the new activity has to restore it from preferences,
        // both as the order and as the checked menu item.
        toolbar(activity).getMenu().performIdentifierAction(R.id.sort_name_asc, 0);
        VideoListingActivity again = open();
        assertTrue(idleUntil(() -> titles(list(again)).toString().equals("[apple, beach, city, zoo]")));
        // The menu is filled after setup, so the check waits for items to appear.
        assertTrue(idleUntil(() -> toolbar(again).getMenu().size() > 0
                && toolbar(again).getMenu().findItem(R.id.sort_name_asc).isChecked()));
    }

    @Test
    public void searchNarrowsVideosAndFoldersAndAnEmptyQueryRestoresThem() throws Exception {
        VideoListingActivity activity = open();
        SearchView search = (SearchView) toolbar(activity).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("CI", false);
        // "CI" matches city alone, so titles are matched without regard to case.
        assertEquals(Arrays.asList("city"), titles(list(activity)));
        // The folders narrow too, down to the header of the group that has a match and the
        // matching video.
        assertEquals(Arrays.asList("Movies", "city"), titles(folders(activity)));

        // A query of only a space brings back every group and video, and the list tab, shown
        // again, holds all four.
        search.setQuery(" ", false);
        assertEquals(Arrays.asList("Camera", "apple", "zoo", "Movies", "city", "beach"), titles(folders(activity)));
        activity.findViewById(R.id.tab_list).performClick();
        assertEquals(4, titles(list(activity)).size());
    }

    @Test
    public void aQueryTypedBeforeStorageIsGrantedFiltersTheFirstLoad() throws Exception {
        // Without storage the activity cannot load yet, and the query typed before the grant must
        // still filter that first load.
        shadowOf(app).denyPermissions(STORAGE);
        VideoListingActivity activity = Robolectric.buildActivity(VideoListingActivity.class).setup().get();
        assertTrue(idleUntil(() -> toolbar(activity).getMenu().size() > 0));
        ((SearchView) toolbar(activity).getMenu().findItem(R.id.action_search).getActionView()).setQuery("CI", false);
        shadowOf(app).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED for both, and request code 1 matches the activity's own request.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertTrue(idleUntil(() -> titles(list(activity)).equals(Arrays.asList("city"))));
    }

    @Test
    public void aTapPlaysTheListFromThatVideoAndRecordsItInHistoryOnce() throws Exception {
        VideoListingActivity activity = open();
        AbsListView list = list(activity);
        // rows lays the list out so that child 1 exists.
        rows(list);
        // Child 1 in the default order is apple; the player gets the whole shown list in that
        // order, with position 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent player = started();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        List<String> all = Arrays.asList(file("Movies/city.mp4").getPath(), file("Camera/apple.mp4").getPath(),
                file("Movies/beach.mp4").getPath(), file("Camera/zoo.mp4").getPath());
        assertEquals(all, player.getStringArrayListExtra("videoPath"));
        assertEquals(1, player.getIntExtra("position", -1));
        // Tapping apple again starts the player again, but the history keeps apple only once.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(started() != null);
        assertEquals(all.get(1) + ",", history());

        // In the folder view a tap plays that folder's videos.
        ExpandableListView folders = folders(activity);
        rows(folders);
        // Child 5 is beach, the second video under Movies; the player gets only Movies' videos,
        // city then beach, with position 1, and beach is added to the history after apple.
        folders.performItemClick(folders.getChildAt(5), 5, 0);
        player = started();
        assertEquals(Arrays.asList(all.get(0), all.get(2)), player.getStringArrayListExtra("videoPath"));
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals(all.get(1) + "," + all.get(2) + ",", history());
    }

    @Test
    public void aTapWaitsForTheListClickAdToCloseBeforePlaying() throws Exception {
        for (String network : new String[]{"fb", "admob"}) {
            // These edits reach the activity through the shared config and are set before open in
            // each round.
            config.setListClickFlag(true);
            config.setListClickMode(network);
            config.setFbListClickInter("list-click-inter");
            AppConfig.interstitialId = "admob-inter";
            VideoListingActivity activity = open();
            AbsListView list = list(activity);
            rows(list);
            list.performItemClick(list.getChildAt(0), 0, 0);
            // Right after the tap nothing has started; the player starts only after the
            // interstitial closes, and started() waits for that.
            assertNull(network, shadowOf(app).getNextStartedActivity());
            Intent player = started();
            assertEquals(network, MainActivity.class.getName(), player.getComponent().getClassName());
            // Child 0 is city, the newest video.
            assertEquals(file("Movies/city.mp4").getPath(), player.getStringArrayListExtra("videoPath").get(0));
        }
    }

    private void longPress(VideoListingActivity activity, int position, int action) {
        AbsListView list = list(activity);
        rows(list);
        // The listener is called directly, with the position also passed as the id, and the popup
        // it shows is then driven through its menu item.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
    }

    /** The MediaStore row of a path as "id name", or null. */
    private String row(String path) {
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            // moveToFirst is false when no row has the path, which gives null.
            return row.moveToFirst() ? row.getLong(0) + " " + row.getString(1) : null;
        }
    }

    @Test
    public void theLongPressMenuDeletesRenamesAndSharesARealFile() throws Exception {
        VideoListingActivity activity = open();
        // Position 2 is beach: both the file and its MediaStore row must go, and the list drops
        // it.
        longPress(activity, 2, R.id.long_press_menu_delete);
        assertTrue(idleUntil(() -> titles(list(activity)).toString().equals("[city, apple, zoo]")));
        assertFalse(file("Movies/beach.mp4").exists());
        assertNull(row(file("Movies/beach.mp4").getPath()));

        // Position 0 is city; the dialog offers the name without its extension, and the rename
        // keeps ".mp4".
        longPress(activity, 0, R.id.long_press_menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = editText(dialog.getWindow().getDecorView());
        assertEquals("city", name.getText().toString());
        name.setText("town");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> titles(list(activity)).toString().equals("[town, apple, zoo]")));
        assertFalse(file("Movies/city.mp4").exists());
        assertTrue(file("Movies/town.mp4").exists());
        // The MediaStore row follows the file, and its display name is updated to the new name.
        assertTrue(row(file("Movies/town.mp4").getPath()).endsWith(" town.mp4"));

        // After the delete, position 1 is apple.
        longPress(activity, 1, R.id.long_press_menu_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI made of the video collection URI followed by a
        // numeric id.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Uri.parse(stream.toString().replaceAll("/\\d+$", "")));
        // That id must be apple's MediaStore row id, which makes the "id name" strings equal.
        assertEquals(row(file("Camera/apple.mp4").getPath()), stream.getLastPathSegment() + " apple.mp4");
    }

    private Set<String> favourites() throws Exception {
        // Favourites are stored as a JSON object whose keys are paths; the TreeSet allows a
        // comparison that ignores order.
        JSONObject map = new JSONObject(app.getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE).getString("My_map", null));
        Set<String> paths = new TreeSet<>();
        map.keys().forEachRemaining(paths::add);
        return paths;
    }

    /** Whether each of the given rows shows a filled heart. */
    private boolean filled(AbsListView list, int... rows) {
        // A filled heart is recognised when the row's drawable has the same constant state as
        // ic_favorite_black_24dp.
        Drawable.ConstantState heart = app.getDrawable(R.drawable.ic_favorite_black_24dp).getConstantState();
        for (int row : rows) {
            ImageView icon = list.getChildAt(row).findViewById(R.id.toggleButton);
            if (!heart.equals(icon.getDrawable().getConstantState())) return false;
        }
        return true;
    }

    @Test
    public void aHeartMarksAFavouriteThatFavouritesAndEveryViewShowAndTheFolderHeartUnmarksIt() throws Exception {
        VideoListingActivity activity = open();
        AbsListView list = list(activity);
        rows(list);
        // Row 2 in the default list is beach.
        list.getChildAt(2).findViewById(R.id.toggleButton).performClick();
        String beach = file("Movies/beach.mp4").getPath(), city = file("Movies/city.mp4").getPath(),
                apple = file("Camera/apple.mp4").getPath();
        assertEquals(Collections.singleton(beach), favourites());

        FavListView favScreen = Robolectric.buildActivity(FavListView.class).setup().get();
        GridView grid = favScreen.findViewById(R.id.favListView);
        assertEquals(1, grid.getAdapter().getCount());
        // getView with no recycled view builds the first row straight from the adapter.
        View favRow = grid.getAdapter().getView(0, null, grid);
        assertEquals("beach.mp4", ((TextView) favRow.findViewById(R.id.titleText)).getText().toString());

        // Marks made in one view show in the other and add to its own: beach in the list, city in
        // the folders, apple in the list again.
        ExpandableListView folders = folders(activity);
        rows(folders);
        // In the folder view row 5 is beach and row 4 is city.
        assertTrue(filled(folders, 5));
        assertFalse(filled(folders, 4));
        folders.getChildAt(4).findViewById(R.id.toggleButton).performClick();
        assertEquals(new TreeSet<>(Arrays.asList(beach, city)), favourites());
        activity.findViewById(R.id.tab_list).performClick();
        rows(list);
        // Back in the list, city (row 0) and beach (row 2) are both filled, and tapping apple's
        // heart (row 1) adds to the set.
        assertTrue(filled(list, 0, 2));
        list.getChildAt(1).findViewById(R.id.toggleButton).performClick();
        assertEquals(new TreeSet<>(Arrays.asList(apple, beach, city)), favourites());

        folders = folders(activity);
        rows(folders);
        // Folder rows 1, 4 and 5 are apple, city and beach.
        assertTrue(filled(folders, 1, 4, 5));
        folders.getChildAt(5).findViewById(R.id.toggleButton).performClick();
        assertEquals(new TreeSet<>(Arrays.asList(apple, city)), favourites());

        // Back in the list beach stays removed when another heart is tapped.
        activity.findViewById(R.id.tab_list).performClick();
        rows(list);
        assertFalse(filled(list, 2));
        list.getChildAt(0).findViewById(R.id.toggleButton).performClick();
        assertEquals(Collections.singleton(apple), favourites());
    }

    @Test
    public void aFolderHeartMarksItsOwnVideoWhenTwoTitlesBeginAlike() throws Exception {
        // Dates 400 and 350 put part-1 at folder row 4 and part-2 at row 5, both above city and
        // beach, and both titles shorten to the same shown text.
        video("Movies/summer-holiday-at-the-sea-part-1.mp4", 1, 400, 640, 480, 1000);
        video("Movies/summer-holiday-at-the-sea-part-2.mp4", 1, 350, 640, 480, 1000);
        VideoListingActivity activity = open();
        ExpandableListView folders = folders(activity);
        assertEquals("summer-holiday-at-the-...", rows(folders).get(5).split("\\|")[0]);
        folders.getChildAt(4).findViewById(R.id.toggleButton).performClick();
        // Only part-1's path is stored, so the heart marks its own row's video and not one found
        // by the shortened title.
        assertEquals(Collections.singleton(file("Movies/summer-holiday-at-the-sea-part-1.mp4").getPath()), favourites());
    }

    @Test
    public void refusingThePermissionShowsTheDialogAndOkClosesTheScreen() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        VideoListingActivity activity = Robolectric.buildActivity(VideoListingActivity.class).setup().get();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An interrupted request brings empty results, and counts as refused.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // -1 is PERMISSION_DENIED for the write permission; one refused permission is enough for
        // the dialog to show.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{-1, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("You have to allow"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the effects of the click run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // No load ran, so the list stays empty.
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    private static EditText editText(View view) {
        // Depth-first search that returns the first EditText under view, or null when there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
