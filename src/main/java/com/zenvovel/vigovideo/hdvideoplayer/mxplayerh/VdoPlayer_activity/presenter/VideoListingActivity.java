/*
 * Shows the device's videos through list, grid and folder renderers, with search, sorting,
 * long-press file actions and an interstitial ad before playback. onCreate prepares one
 * interstitial according to the first ad config, then either asks for storage permissions or
 * starts a VideoListPresenter, whose load reports back through onVideoDataReady. That callback and
 * the search listener both rebuild the displayed videos and folders in the shared videoData and
 * push it to whichever renderers were registered through the setters. Selecting a video stores the
 * path list and position in fields, because an ad close callback may open the player later instead
 * of onVideoSelected. Each player launch records the path in a comma-separated history in shared
 * preferences.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.AppConfig;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.LauncherActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VDO_MyApplication;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VDO_SplashScreen;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ui.listing.ListingLayout;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ui.listing.SearchHandler.SearchListener;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.list.view.VideoListRenderer;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.folder.view.VideoFolderRenderer;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.grid.view.VideoGridRenderer;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util.VideoFilter;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util.file.VideoFileActions;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util.VideoSorter;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.VideoListPresenter;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.LoaderContract.LoadCallback;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.vdo_brunce.vdo_videocontrollerview.MainActivity;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the loader's LoadCallback and the renderers' VideoActionListener, so loaded data,
 * selections and file actions all come back to this activity.
 */
public class VideoListingActivity extends AppCompatActivity implements LoadCallback, VideoActionListener {

    ListingLayout layout;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as write and
     * grantResults[1] as read.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int permissionRequestCode = 1;
    private AlertDialog permissionDialog;
    /**
     * Null until the first onVideoDataReady, so the search listener and the refresh methods check
     * it before touching the data.
     */
    VideoDataSource videoData;
    /**
     * Only created once both storage permissions are granted; setSortType checks it for null.
     */
    VideoListPresenter videoLoader;
    /**
     * Kept so that data arriving after a search was typed can be filtered with the same keyword.
     */
    String searchQuery;
    VideoListRenderer listRenderer;
    VideoGridRenderer videoGridRenderer;
    VideoFolderRenderer folderRenderer;
    /**
     * Loaded from the "sort_type" preference, with 3 as the default, and used to tick the matching
     * sort item when the menu is built.
     */
    private int sortType;
    private com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * videoPaths and videoPosition hold the latest selection, so an ad's close callback can launch
     * the player with it.
     */
    ArrayList<String> videoPaths;
    int videoPosition;
    private InterstitialAd facebookAd;
    public Interstitial appnextAd;

    /**
     * The path at videoPosition in the latest launch, which updateHistory stores.
     */
    private String lastPlayedPath;
    String historyPaths;
    /**
     * Kept between calls, so a later updateHistory still holds the entries from an earlier split.
     */
    String[] historyEntries;
    StringBuilder historyBuilder = new StringBuilder();
    private boolean historyMatched = false;
    /**
     * True while the search box holds non-blank text, which tells onVideoDataReady to filter the
     * new data instead of showing all of it.
     */
    boolean searching;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the views inflated in this activity use
        // its custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Opens LauncherActivity instead of the default back handling. Because super isn't called,
        // this activity is not finished and stays in the back stack.
        startActivity(new Intent(VideoListingActivity.this, LauncherActivity.class));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appnext has to be initialised before showAppnextInterstitial builds an Interstitial from
        // it.
        Appnext.init(this);
        // An ad is only prepared when a network is connected, ads are enabled and the first
        // config's listClickFlag is set. Otherwise the ad fields stay null, and onVideoSelected
        // opens the player directly.
        if (isNetworkAvailable()) {
            if (AppConfig.adsEnabled) {
                if (VDO_MyApplication.adConfigs.get(0).listClickFlag) {
                    if (VDO_MyApplication.adConfigs.get(0).listClickMode.equals("fb")) {
                        showFacebookInterstitial();
                    } else if (VDO_MyApplication.adConfigs.get(0).listClickMode.equals("admob")) {
                        showAdmobInterstitial();
                    } else if (VDO_MyApplication.adConfigs.get(0).listClickMode.equals("appnext")) {
                        showAppnextInterstitial();
                    }

                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // Without both storage permissions, loading waits for onRequestPermissionsResult. With
        // them granted, loading starts at once using the stored sort type.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        } else {
            sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_type", 3);
            videoLoader = new VideoListPresenter(this, sortType);
            videoLoader.load(this);
        }
        // The layout is only created on API 21 and above, and the next two lines use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout = new ListingLayout(this, null);
        }
        setContentView(layout.getContentView());
        layout.initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The layout gets the search item and forwards each text change to the listener below.
        layout.setSearchItem(menu.findItem(R.id.action_search));
        layout.setSearchListener(new SearchListener() {
            @Override
            public void onQueryChanged(String keyword) {
                // The keyword is stored before the null check, so a search typed before the first
                // load is still applied when data arrives.
                searchQuery = keyword;
                // An empty or whitespace-only query restores the full video and folder collections
                // instead of filtering. Before the first load there is nothing to filter yet, and
                // onVideoDataReady applies the kept query when the data arrives.
                if (keyword.trim().equals("")) {
                    searching = false;
                    if (videoData == null) {
                        return;
                    }
                    videoData.getDisplayedVideos().clear();
                    videoData.getDisplayedVideos().addAll(videoData.getAllVideos());
                    videoData.getDisplayedFolders().clear();
                    videoData.getDisplayedFolders().putAll(videoData.getAllFolders());
                } else {
                    searching = true;
                    if (videoData == null) {
                        return;
                    }
                    // Each filter call returns only the entries that match the keyword, videos
                    // first and folders second, and update takes each result in turn.
                    videoData.update(VideoFilter.filter(keyword, videoData.getAllVideos()));
                    videoData.update(VideoFilter.filter(keyword, videoData.getAllFolders()));
                }
                // Folders are sorted again after every change, whether the view was restored or
                // filtered.
                videoData.update(VideoSorter.sort(videoData.getDisplayedFolders()));
                // Each renderer is told only if it has been registered, since a renderer can still
                // be null at this point.
                if (listRenderer != null) {
                    listRenderer.onDataChanged(videoData);
                }
                if (videoGridRenderer != null) {
                    videoGridRenderer.onDataChanged(videoData);
                }
                if (folderRenderer != null) {
                    folderRenderer.onDataChanged(videoData);
                }
            }
        });
        // Must run after inflation, since it looks up the sort items in this menu.
        checkSortMenuItem(menu);
        return true;
    }

    private void checkSortMenuItem(Menu menu) {
        // Maps the stored code to its menu item: 0 and 1 are name ascending and descending, 2 and
        // 3 are date, 4 and 5 are size. Any other code ticks date descending, the same as the
        // default 3.
        switch (sortType) {
            case 0:
                menu.findItem(R.id.sort_name_asc).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.sort_name_dsc).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.sort_date_asc).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.sort_date_dsc).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.sort_size_asc).setChecked(true);
                break;
            case 5:
                menu.findItem(R.id.sort_size_dsc).setChecked(true);
                break;
            default:
                menu.findItem(R.id.sort_date_dsc).setChecked(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item stores its code through setSortType and becomes the ticked item. Any item
        // not listed, the search action included, falls to the default, which stores 3 and ticks
        // itself.
        switch (item.getItemId()) {
            case R.id.sort_name_asc:
                setSortType(0);
                item.setChecked(true);
                break;
            case R.id.sort_name_dsc:
                setSortType(1);
                item.setChecked(true);
                break;
            case R.id.sort_date_asc:
                setSortType(2);
                item.setChecked(true);
                break;
            case R.id.sort_date_dsc:
                setSortType(3);
                item.setChecked(true);
                break;
            case R.id.sort_size_asc:
                setSortType(4);
                item.setChecked(true);
                break;
            case R.id.sort_size_dsc:
                setSortType(5);
                item.setChecked(true);
                break;
            default:
                setSortType(3);
                item.setChecked(true);
                break;
        }
        // Any item falls through to the superclass result after the switch, including items
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of requiredPermissions, write first and read second.
        // Refusing either one, or an interrupted request with empty results, shows the dialog and
        // skips loading.
        if (grantResults.length < 2 || grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
            // The dialog is created without a builder title or message, and these are set on the
            // instance afterwards.
            permissionDialog = new AlertDialog.Builder(VideoListingActivity.this)
                    .create();
            permissionDialog.setTitle("Grant Permissions");
            permissionDialog.setMessage("You have to allow read permissions: \n    To access storage \n\nAlso allow write permissions so you can: \n   Delete Video \n   Rename Video \n   or Share Video \n\nwith your friends");

            // Pressing OK finishes the activity, so the list is never shown without both
            // permissions.
            permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            permissionDialog.show();
            return;
        }
        // Reached only when both results are granted. It reads the stored sort and starts the same
        // load as onCreate.
        sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_type", 3);
        videoLoader = new VideoListPresenter(this, sortType);
        videoLoader.load(this);

    }

    @Override
    public void onVideoDataReady(VideoDataSource data) {
        // Replaces any earlier data, so a reload after a sort change or a file action brings in
        // fresh collections.
        videoData = data;
        if (searching) {
            // Applies the kept query to the new collections, the same way the search listener
            // does.
            videoData.update(VideoFilter.filter(searchQuery, videoData.getAllVideos()));
            videoData.update(VideoFilter.filter(searchQuery, videoData.getAllFolders()));
        } else {
            // Clearing first and then copying everything means the displayed collections match the
            // full ones with no duplicates left from an earlier filter.
            if (videoData.getDisplayedVideos() != null) {
                videoData.getDisplayedVideos().clear();
            }
            videoData.getDisplayedVideos().addAll(videoData.getAllVideos());
            if (videoData.getDisplayedFolders() != null) {
                videoData.getDisplayedFolders().clear();
            }
            videoData.getDisplayedFolders().putAll(videoData.getAllFolders());
        }
        videoData.update(VideoSorter.sort(videoData.getDisplayedFolders()));
        // Refreshes grid, then list, then folder. Each method skips a renderer that has not been
        // registered.
        refreshGridRenderer();
        refreshListRenderer();
        refreshFolderRenderer();
    }

    /**
     * Renderers are registered from outside through these setters. Until one is set, data changes
     * skip it.
     */
    public void setListRenderer(VideoListRenderer renderer) {
        this.listRenderer = renderer;
    }

    public void setGridRenderer(VideoGridRenderer renderer) {
        this.videoGridRenderer = renderer;
    }

    public void setFolderRenderer(VideoFolderRenderer renderer) {
        this.folderRenderer = renderer;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onVideoSelected(ArrayList<String> videoPath, int position) {
        // Stored first because, when an ad is shown, the player is opened later by the ad's close
        // callback, which reads these fields.
        videoPaths = videoPath;
        videoPosition = position;
        // Per mode, a loaded ad is shown and the launch waits for it to close. With no ad object,
        // or an ad not yet loaded, the player opens at once. AdMob mode also needs
        // AppConfig.hasItems, and otherwise launches directly.
        if (VDO_MyApplication.adConfigs.get(0).listClickFlag) {
            if (VDO_MyApplication.adConfigs.get(0).listClickMode.equals("admob")) {
                if (AppConfig.hasItems) {
                    if (admobAd != null && admobAd.isLoaded()) {
                        admobAd.show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putStringArrayListExtra("videoPath", videoPaths);
                        intent.putExtra("position", videoPosition);
                        // NEW_TASK is needed because the intent is started from the application
                        // context rather than from this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        // The position has to index into videoPaths, or this get throws.
                        lastPlayedPath = videoPaths.get(videoPosition);
                        updateHistory();
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putStringArrayListExtra("videoPath", videoPaths);
                    intent.putExtra("position", videoPosition);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                    lastPlayedPath = videoPaths.get(videoPosition);
                    updateHistory();
                }
            } else if (VDO_MyApplication.adConfigs.get(0).listClickMode.equals("fb")) {

                if (facebookAd != null && facebookAd.isAdLoaded()) {
                    facebookAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putStringArrayListExtra("videoPath", videoPaths);
                    intent.putExtra("position", videoPosition);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                    lastPlayedPath = videoPaths.get(videoPosition);
                    updateHistory();
                }
            } else if (VDO_SplashScreen.adList.get(0).listClickMode.equals("appnext")) {

                if (appnextAd != null && appnextAd.isAdLoaded()) {
                    appnextAd.showAd();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putStringArrayListExtra("videoPath", videoPaths);
                    intent.putExtra("position", videoPosition);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                    lastPlayedPath = videoPaths.get(videoPosition);
                    updateHistory();
                }
            }

        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putStringArrayListExtra("videoPath", videoPaths);
            intent.putExtra("position", videoPosition);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            lastPlayedPath = videoPaths.get(videoPosition);
            updateHistory();
        }
    }

    @Override
    public void onFileAction(String videoPath, int action) {
        switch (action) {
            case R.id.long_press_menu_delete:
                // The media id is looked up by path in the loaded data. The loader is passed along
                // so the list can be reloaded after the change.
                VideoFileActions.delete(this, videoPath, videoData.getVideoIds().get(videoPath), videoLoader);
                Log.d("debug123", "we are here");
                break;
            case R.id.long_press_menu_rename:
                String fileName = videoData.getVideoNames().get(videoPath);
                String fileNameWithoutExt = fileName, ext = "";
                // The extension is split at the last dot: "clip.mp4" gives index 4, so "clip" and
                // ".mp4". A name such as ".hidden" has its dot at index 0, and "noext" gives -1,
                // so both keep the whole name and an empty extension.
                int index = fileName.lastIndexOf('.');
                if (index > 0) {
                    fileNameWithoutExt = fileName.substring(0, index);
                    ext = fileName.substring(index);
                }
                VideoFileActions.rename(this, fileNameWithoutExt, videoPath, ext, videoData.getVideoIds().get(videoPath), videoLoader);
                break;
            case R.id.long_press_menu_share:
                // Last case, so no break is needed. Any other action id does nothing.
                VideoFileActions.share(this, videoPath);
        }
    }

    @Override
    public void onPathSelected(String path) {
    }

    public void showAdmobInterstitial() {
        // The ad object is created even when ads are disabled. Its unit id, listener and first
        // request are set only when ads are enabled and AppConfig.hasItems is true.
        admobAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AppConfig.adsEnabled) {
            try {
                if (AppConfig.hasItems) {
                    admobAd.setAdUnitId(AppConfig.interstitialId);
                    admobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            // The player launch below is the same whichever value checkLocalAd
                            // has.
                            if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {

                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putStringArrayListExtra("videoPath", videoPaths);
                                intent.putExtra("position", videoPosition);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                lastPlayedPath = videoPaths.get(videoPosition);
                                updateHistory();

                            } else {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putStringArrayListExtra("videoPath", videoPaths);
                                intent.putExtra("position", videoPosition);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                lastPlayedPath = videoPaths.get(videoPosition);
                                updateHistory();
                            }
                            // A new request is made after each onAdClosed() callback, so the next
                            // selection can use a fresh ad.
                            loadAdmobRequest();
                        }
                    });

                    // The first request starts loading the ad in the background, and
                    // onVideoSelected shows it only once isLoaded reports true.
                    loadAdmobRequest();

                }
            } catch (Exception e) {

            }
        }

    }


    /**
     * Used at setup and after each onAdClosed() callback.
     */
    private void loadAdmobRequest() {
        // Needs admobAd to exist already, so it is only called from showAdmobInterstitial and from
        // its close listener.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        admobAd.loadAd(adRequest);
    }

    public void showAppnextInterstitial() {
        // The Appnext placement id is read from the config's fbListClickInter field.
        appnextAd = new Interstitial(this, VDO_MyApplication.adConfigs.get(0).fbListClickInter);
        // Loading starts before the callbacks are attached. onVideoSelected only shows the ad once
        // isAdLoaded is true.
        appnextAd.loadAd();

        appnextAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Closing the ad opens the player for the stored selection, records it, and loads
                // the next ad.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putStringArrayListExtra("videoPath", videoPaths);
                intent.putExtra("position", videoPosition);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                lastPlayedPath = videoPaths.get(videoPosition);
                updateHistory();
                appnextAd.loadAd();
            }
        });
        appnextAd.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
                // Load and show errors are only shown as a long toast with the library's message.
                Toast.makeText(getApplicationContext(), "===" + error, Toast.LENGTH_LONG).show();
            }
        });

    }

    public void showFacebookInterstitial() {
        // Built with the config's fbListClickInter id. The listener is attached before loadAd so
        // that no callback is missed.
        facebookAd = new InterstitialAd(this, VDO_MyApplication.adConfigs.get(0).fbListClickInter);
        try {
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The launch below is the same whichever value checkLocalAd has. A new ad is
                    // loaded afterwards for the next selection.
                    if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putStringArrayListExtra("videoPath", videoPaths);
                        intent.putExtra("position", videoPosition);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        lastPlayedPath = videoPaths.get(videoPosition);
                        updateHistory();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putStringArrayListExtra("videoPath", videoPaths);
                        intent.putExtra("position", videoPosition);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        lastPlayedPath = videoPaths.get(videoPosition);
                        updateHistory();
                    }
                    facebookAd.loadAd();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Any exception while setting up or loading is swallowed, which leaves facebookAd
            // unloaded, so onVideoSelected launches the player directly.
            facebookAd.loadAd();
        } catch (Exception e) {

        }
    }


    /**
     * Check for permission
     *
     * @param context
     * @param permissions
     * @return return true when permission is granted else false
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or null permission list skips the check and returns true, and so does an
        // empty list. The first permission not granted returns false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param type is sort type
     *             Save the sort type in shared preference
     */
    private void setSortType(int type) {
        // apply writes the preference in the background, so the next launch starts with this sort.
        // The sortType field itself is not changed here.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("sort_type", type);
        editor.apply();
        // The loader re-sorts and reloads, and the result arrives through onVideoDataReady. Before
        // storage is granted there is no loader yet, and the first load reads the stored sort.
        if (videoLoader != null) {
            videoLoader.changeSort(type);
        }
    }

    //refresh videos
    public void refreshGridRenderer() {
        // Each refresh method needs both a registered renderer and loaded data, so calls made
        // before either exists do nothing.
        if (videoGridRenderer != null && videoData != null) {
            videoGridRenderer.onDataChanged(videoData);
        }
    }

    public void refreshFolderRenderer() {
        if (folderRenderer != null && videoData != null) {
            folderRenderer.onDataChanged(videoData);
        }
    }

    public void refreshListRenderer() {
        if (listRenderer != null && videoData != null) {
            listRenderer.onDataChanged(videoData);
        }
    }

    /**
     * Gives renderers and other collaborators access to the views built in onCreate.
     */
    public ListingLayout getLayout() {
        return layout;
    }


    public boolean isNetworkAvailable() {
        try {
            // Counts the network as up only when an active network exists and reports both
            // available and connected. Any exception is logged and gives false.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            boolean isAvailable = false;
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    // Adds the last played path to the comma separated history if it is not already there
    private void updateHistory() {
        // History lives in its own preference file under "historyPaths", separate from the default
        // preferences that hold the sort type.
        final SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("shared_prefs5", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        historyPaths = sharedPreferences.getString("historyPaths", null);
        if (historyPaths != null) {
            // split drops trailing empty strings, so a stored "a,b," becomes the two entries "a"
            // and "b".
            historyEntries = historyPaths.split(",");
        }
        if (historyEntries != null) {
            // Rebuilds the list entry by entry and keeps the original order. A path that is
            // already present is neither moved nor doubled.
            historyBuilder.delete(0, historyBuilder.length());
            historyBuilder = new StringBuilder();
            historyMatched = false;
            for (int element = 0; element < historyEntries.length; element++) {
                if (historyEntries[element].equals(lastPlayedPath)) {
                    historyMatched = true;
                    historyBuilder.append(historyEntries[element]);
                    historyBuilder.append(",");
                } else {
                    historyBuilder.append(historyEntries[element]);
                    historyBuilder.append(",");
                }
            }
            // Example: with "a,b," stored, playing "a" writes "a,b," back unchanged, and playing
            // "c" writes "a,b,c,".
            if (historyMatched) {
                editor.putString("historyPaths", historyBuilder.toString());
                editor.apply();
            } else {
                historyBuilder.append(lastPlayedPath);
                historyBuilder.append(",");
                editor.putString("historyPaths", historyBuilder.toString());
                editor.apply();
            }

        } else {
            // With no stored history, the path starts the list and is followed by a trailing
            // comma, as in "a,".
            historyBuilder.append(lastPlayedPath);
            historyBuilder.append(",");
            editor.putString("historyPaths", historyBuilder.toString());
            editor.apply();
        }


    }

}
