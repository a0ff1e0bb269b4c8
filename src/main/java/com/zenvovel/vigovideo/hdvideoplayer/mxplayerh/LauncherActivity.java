/*
 * Runs the home screen that leads to four screens (history, favourites, status saver and all
 * videos) and fills static caches that other screens can read. When a network is up, onCreate
 * picks the banner, native and interstitial ad providers from the first ad config entry. It also
 * starts StatusLoader to scan the status folder into the parallel status lists and asks for
 * storage permissions. Each button records a pending-screen number; if that provider's
 * interstitial is loaded it is shown and its close callback opens the screen, otherwise the screen
 * opens at once. onResume starts HistoryLoader, which merges saved favourites and history paths
 * and caches a thumbnail, size, duration and resolution per path, gated by shouldLoadVideos.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LauncherActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Per-path caches filled by loadHistoryMetadata on the HistoryLoader thread. In this class
     * entries are only added or replaced, never removed, so paths from earlier loads stay cached.
     */
    public static final Map<String, Bitmap> thumbnails = new HashMap<>();
    public static final Map<String, Long> fileSizes = new HashMap<>();
    public static final Map<String, String> videoResolutions = new HashMap<>();
    public static final Map<String, String> videoDurations = new HashMap<>();
    /**
     * loadStatuses appends to statusPaths, statusNames, statusThumbnails, statusDurations,
     * statusResolutions and statusSizes once per file, so the same index in each refers to the
     * same file.
     */
    public static final ArrayList<Bitmap> statusThumbnails = new ArrayList<>();
    public static final ArrayList<String> statusDurations = new ArrayList<>();
    public static final ArrayList<String> statusNames = new ArrayList<>();
    public static final ArrayList<String> statusPaths = new ArrayList<>();
    public static final ArrayList<String> statusResolutions = new ArrayList<>();
    public static final ArrayList<Long> statusSizes = new ArrayList<>();
    /**
     * Created in onCreate after the permission request. onActivityResult forwards results to it
     * and onDestroy releases it, so both rely on onCreate having reached that point.
     */
    BillingProcessor licenseChecker;
    Button favButton;
    Button historyButton;
    Button statusSaverButton;
    Button videosAllButton;
    // Screen to open once an interstitial closes: 0 history, 1 favourites, 2 status saver, 3 all videos
    int admobPendingScreen;
    /**
     * Uses the same screen numbers as admobPendingScreen. Each button sets all three pending
     * fields to one value, so whichever provider's close callback fires opens the same screen.
     */
    int appnextPendingScreen;
    VDO_TemplateView admobTemplateView;
    /**
     * Comma-split copy of the "historyPaths" preference. When that preference is absent it keeps
     * the array from an earlier load, or stays null on the first one.
     */
    String[] historyPaths;
    /**
     * Read by the Facebook interstitial's dismiss callback, with the same 0 to 3 screen numbers as
     * the other two pending fields.
     */
    int fbPendingScreen;
    /**
     * Passed as the background of the template style when an AdMob native ad arrives in
     * loadAdmobNativeAd.
     */
    ColorDrawable adBackground;
    NativeAdView appnextAdView;
    ProgressBar appnextProgress;
    ImageView appnextIcon;
    TextView appnextTitle;
    TextView appnextRating;
    TextView appnextDescription;
    MediaView appnextMediaView;
    BannerView bannerView;
    /**
     * onRequestPermissionsResult reads grantResults[0] and grantResults[1], which follow this
     * array's order, so both entries must stay at these positions.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Passed to requestPermissions. onRequestPermissionsResult handles every result without
     * comparing the code.
     */
    int permissionRequestCode = 1;
    /**
     * Key/value pairs from the "My_map" JSON, rebuilt by loadFavorites.
     */
    Map<String, String> favoritesMap = new HashMap<>();
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private AlertDialog permissionDialog;
    private InterstitialAd facebookInterstitial;

    private NativeAd facebookNativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout fbAdUnitView;
    /**
     * Holds the "My_map" keys first and then the historyPaths entries. loadFavorites returns this
     * same list object, not a copy.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Starts true so the first onResume with permissions granted runs HistoryLoader. A permission
     * refusal and each completed start of the loader clear it; choosing all videos sets it again.
     */
    public boolean shouldLoadVideos = true;
    /**
     * Stays null unless fourBtnMode is "appnext" while online with ads enabled; the buttons treat
     * null as no ad loaded.
     */
    public Interstitial appnextInterstitial;

    /**
     * Rebuilds historyList and favoritesMap from the JSON object stored under "My_map", adding the
     * keys to the list in the object's key order. A missing preference falls back to "{}", which
     * gives an empty list. Returns the historyList field itself.
     */
    private ArrayList<String> loadFavorites() {

        historyList.clear();
        if (favoritesMap != null) {
            favoritesMap.clear();
        }
        // Favourites live in their own preference file, separate from the "shared_prefs5" file
        // that holds history paths.
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav", MODE_PRIVATE);

        if (myPrefs != null) {
            try {
                // The default is the text of an empty JSON object, so a first run parses cleanly
                // and yields no keys.
                String jsonString = myPrefs.getString("My_map", (new JSONObject()).toString());

                if (jsonString == null) {
                    return null;
                }
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();

                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    // Each value must be a JSON string. A number or nested object makes this cast
                    // throw, and the catch below keeps only the keys added before the failing one.
                    String value = (String) jsonObject.get(key);
                    historyList.add(key);
                    favoritesMap.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return historyList;
    }

    /**
     * Hides the AdMob template first so only the Facebook unit fills the native slot. The
     * placement comes from the first ad config's fbLaunchNativeAd.
     */
    private void loadFacebookNativeAd() {

        admobTemplateView.setVisibility(View.GONE);
        facebookNativeAd = new NativeAd(this, VDO_MyApplication.adConfigs.get(0).fbLaunchNativeAd);
        facebookNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad object other than the one currently held in
                // facebookNativeAd.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                bindFacebookNativeAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; binding happens only in onAdLoaded, so nothing is shown if the
        // ad fails, because onError is empty.
        facebookNativeAd.loadAd();

    }

    /**
     * Needs admobInterstitial to be non-null with an ad unit set, as loadAdmobInterstitial
     * arranges before calling this. It runs once at setup and again after every close, so a later
     * click can find a loaded ad.
     */
    private void requestAdmobInterstitial() {

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Initialises MobileAds with the app id resource, then requests one unified native ad using
     * the native id resource.
     */
    public void loadAdmobNativeAd() {

        MobileAds.initialize(LauncherActivity.this, getString(R.string.admob_appid1));
        AdLoader.Builder adLoader = new AdLoader.Builder(LauncherActivity.this, getString(R.string.admob_nativeid1));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template is made visible only once an ad arrives, so a failed load leaves
                // whatever visibility the layout gave it.
                admobTemplateView.setVisibility(View.VISIBLE);
                TemplateStyle.Builder builder = new TemplateStyle.Builder();
                builder.withBackground(adBackground);
                TemplateStyle styles = builder.build();
                admobTemplateView.setStyles(styles);
                admobTemplateView.setNativeAd(unifiedNativeAd);

            }
        });
        adLoader.build().loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor claims the results of its own purchase flows; any other result
        // goes on to the default handling.
        if (!licenseChecker.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens VDO_Start_ActivityTWO instead of finishing. This activity is not finished here, so
        // it stays on the back stack.
        startActivity(new Intent(LauncherActivity.this, VDO_Start_ActivityTWO.class));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain every view id looked up below; findViewById returns null for
        // any it lacks.
        setContentView(R.layout.vdo_activity_launcher);

        // Appnext is initialised before any Appnext banner, native or interstitial object is
        // created further down.
        Appnext.init(LauncherActivity.this);
        appnextAdView = findViewById(R.id.na_view);
        appnextProgress = findViewById(R.id.progressBar);
        appnextIcon = findViewById(R.id.na_icon);
        appnextTitle = findViewById(R.id.na_title);
        appnextMediaView = findViewById(R.id.na_media);
        Button appnextCButton = findViewById(R.id.install);
        appnextRating = findViewById(R.id.rating);
        appnextDescription = findViewById(R.id.description);

        admobTemplateView = findViewById(R.id.my_mid_template);

        // Offline, no ad is loaded at all, so every interstitial field stays null and each button
        // opens its screen directly.
        if (isNetworkAvailable()) {
            if (AppConfig.adsEnabled) {
                // adConfigs must hold at least one entry here. Mode strings are compared
                // case-sensitively, and an unrecognised mode loads no banner.
                if (VDO_MyApplication.adConfigs.get(0).launchBannerFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).launchBannerMode.equals("fb")) {
                        loadFacebookBanner();
                    } else if (VDO_MyApplication.adConfigs.get(0).launchBannerMode.equals("admob")) {
                        loadAdmobBanner();
                    } else if (VDO_MyApplication.adConfigs.get(0).launchBannerMode.equals("appnext")) {
                        loadAppnextBanner();
                    }
                }

                // Chooses the native ad source the same way. Only the Facebook path hides the
                // AdMob template.
                if (VDO_MyApplication.adConfigs.get(0).launchNativeFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).launchNativeMode.equals("fb")) {
                        loadFacebookNativeAd();
                    } else if (VDO_MyApplication.adConfigs.get(0).launchNativeMode.equals("admob")) {
                        loadAdmobNativeAd();
                    } else if (VDO_MyApplication.adConfigs.get(0).launchNativeMode.equals("appnext")) {
                        loadAppnextNativeAd();
                    }
                }

                // The interstitial chosen here is the one the four buttons look for, since they
                // branch on the same fourBtnMode value.
                if (VDO_MyApplication.adConfigs.get(0).fourBtnFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("fb")) {
                        loadFacebookInterstitial();
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("admob")) {
                        loadAdmobInterstitial();
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("appnext")) {
                        loadAppnextInterstitial();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // The status scan starts whether or not storage permission is granted yet. A null folder
        // listing simply leaves the status lists empty.
        new StatusLoader().execute();
        // The billing flag is read only when both permissions are already held. Otherwise the
        // system prompt is shown and its answer arrives in onRequestPermissionsResult.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            readIapFlag();
        }
        licenseChecker = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);

        // initialize connects the billing processor; purchase results then come back through
        // onActivityResult and onProductPurchased.
        licenseChecker.initialize();

        historyButton = findViewById(R.id.historyClick);
        // All three pending fields get 0 so any provider's close callback opens history. Each
        // direct start is followed by finish, which drops the launcher from the back stack.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobPendingScreen = 0;
                fbPendingScreen = 0;
                appnextPendingScreen = 0;

                if (VDO_MyApplication.adConfigs.get(0).fourBtnFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("admob")) {

                        // The AdMob interstitial has an ad unit only when hasItems is set, so
                        // without it the screen opens directly.
                        if (AppConfig.hasItems) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("fb")) {

                        if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                            startActivity(intent);
                            finish();
                        } else {
                            facebookInterstitial.show();
                        }
                    } else if (VDO_SplashScreen.adList.get(0).fourBtnMode.equals("appnext")) {

                        if (appnextInterstitial == null || !appnextInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                            startActivity(intent);
                            finish();
                        } else {
                            appnextInterstitial.showAd();
                        }
                    }
                } else {
                    Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Uses the same provider branching as the history button, with pending screen 1 and
        // FavListView as the target.
        favButton = findViewById(R.id.favButton);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobPendingScreen = 1;
                fbPendingScreen = 1;
                appnextPendingScreen = 1;

                if (VDO_MyApplication.adConfigs.get(0).fourBtnFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("admob")) {

                        if (AppConfig.hasItems) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("fb")) {

                        if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                            startActivity(intent);
                            finish();
                        } else {
                            facebookInterstitial.show();
                        }
                    } else if (VDO_SplashScreen.adList.get(0).fourBtnMode.equals("appnext")) {

                        if (appnextInterstitial == null || !appnextInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                            startActivity(intent);
                            finish();
                        } else {
                            appnextInterstitial.showAd();
                        }
                    }
                } else {
                    Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Uses the same branching with pending screen 2, opening StatusSaver, whose lists the
        // StatusLoader started in onCreate fills.
        statusSaverButton = findViewById(R.id.more_apps_link);
        statusSaverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobPendingScreen = 2;
                fbPendingScreen = 2;
                appnextPendingScreen = 2;

                if (VDO_MyApplication.adConfigs.get(0).fourBtnFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("admob")) {

                        if (AppConfig.hasItems) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("fb")) {

                        if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                            startActivity(intent);
                            finish();
                        } else {
                            facebookInterstitial.show();
                        }
                    } else if (VDO_SplashScreen.adList.get(0).fourBtnMode.equals("appnext")) {

                        if (appnextInterstitial == null || !appnextInterstitial.isAdLoaded()) {
                            Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                            startActivity(intent);
                            finish();
                        } else {
                            appnextInterstitial.showAd();
                        }
                    }
                } else {
                    Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Uses pending screen 3. Each direct path sets shouldLoadVideos before leaving so the
        // history caches are reloaded on the next resume of a launcher instance.
        videosAllButton = findViewById(R.id.videosAll);
        videosAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobPendingScreen = 3;
                fbPendingScreen = 3;
                appnextPendingScreen = 3;

                if (VDO_MyApplication.adConfigs.get(0).fourBtnFlag) {

                    if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("admob")) {

                        if (AppConfig.hasItems) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                shouldLoadVideos = true;
                                Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            shouldLoadVideos = true;
                            Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (VDO_MyApplication.adConfigs.get(0).fourBtnMode.equals("fb")) {

                        if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                            shouldLoadVideos = true;
                            Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            facebookInterstitial.show();
                        }
                    } else if (VDO_SplashScreen.adList.get(0).fourBtnMode.equals("appnext")) {

                        if (appnextInterstitial == null || !appnextInterstitial.isAdLoaded()) {
                            shouldLoadVideos = true;
                            Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            appnextInterstitial.showAd();
                        }
                    }
                } else {
                    shouldLoadVideos = true;
                    Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate created the billing
        // processor.
        if (licenseChecker != null) {
            licenseChecker.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If either storage permission is refused, or the request was interrupted and the results
        // are empty, the history load in onResume is blocked and the explanation dialog is shown.
        if (grantResults.length < 2 || grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
            // With the flag cleared, onResume will not start HistoryLoader until a later event
            // sets it again.
            shouldLoadVideos = false;
            permissionDialog = new AlertDialog.Builder(this).create();

            permissionDialog.setTitle("Grant Permissions");
            permissionDialog.setMessage("You have to allow read permissions: \n    To access storage \n\nAlso allow write permissions so you can: \n   Delete Video \n   Rename Video \n   or Share Video \n\nwith your friends");

            permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // recreate reruns onCreate, which asks for the permissions again if they are
                    // still missing.
                    recreate();
                }

            });
            permissionDialog.show();
        }
    }

    @Override
    public void onResume() {

        // Checked on every resume, because permissions can be revoked while the app is in the
        // background.
        if (!hasPermissions(this, permissions)) {
            shouldLoadVideos = false;
        }
        if (shouldLoadVideos) {
            if (hasPermissions(getApplicationContext(), permissions)) {
                new HistoryLoader().execute();
                // Cleared right after starting the loader so later resumes do not rescan, unless a
                // button or ad callback sets it again.
                shouldLoadVideos = false;
            }
        }
        super.onResume();
        // All four buttons are re-enabled on every resume.
        videosAllButton.setEnabled(true);
        historyButton.setEnabled(true);
        favButton.setEnabled(true);
        statusSaverButton.setEnabled(true);
    }

    public void loadAdmobInterstitial() {

        // Created even when ads are off, but only when a network is up; without one the click
        // handlers open the screen at once. It gets an ad unit and listener only when hasItems is
        // set.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Without adsEnabled the object exists but gets no ad unit, so isLoaded stays false and
        // clicks navigate directly.
        if (AppConfig.adsEnabled) {
            try {
                if (AppConfig.hasItems) {

                    // The ad unit comes from AppConfig, not from the string resources used by the
                    // AdMob banner and native ads.
                    admobInterstitial.setAdUnitId(AppConfig.interstitialId);
                    admobInterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Both checkLocalAd branches open the same screen for each pending
                            // number; the four ifs are exclusive because the field holds one
                            // value.
                            if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                                if (admobPendingScreen == 0) {
                                    Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 1) {
                                    Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 2) {
                                    Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 3) {
                                    shouldLoadVideos = true;
                                    Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                if (admobPendingScreen == 0) {
                                    Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 1) {
                                    Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 2) {
                                    Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                                    startActivity(intent);
                                    finish();
                                }
                                if (admobPendingScreen == 3) {
                                    shouldLoadVideos = true;
                                    Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // Requests the next interstitial after the close, so the ad slot is
                            // refilled even though this activity is finishing.
                            requestAdmobInterstitial();
                        }
                    });

                    // This is the first load; a click before it completes falls through to direct
                    // navigation because isLoaded is still false.
                    requestAdmobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadAdmobBanner() {

        try {
            // The banner is built only when hasItems is set. It is created with the application
            // context and appended to the l_adview container.
            if (AppConfig.hasItems) {

                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdUnitId(getString(R.string.admob_bannerid1));
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.loadAd(adRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);

            }
        } catch (Exception e) {
        }
    }

    public void loadAppnextInterstitial() {

        // The placement id is read from fbFourBtnInter, the same config field the Facebook
        // interstitial uses.
        appnextInterstitial = new Interstitial(LauncherActivity.this, VDO_MyApplication.adConfigs.get(0).fbFourBtnInter);
        // Loading starts before the callbacks are attached below, so a result that arrives first
        // would not reach them.
        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {

            @Override
            public void onAdClosed() {
                if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                    if (appnextPendingScreen == 0) {
                        Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 1) {
                        Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 2) {
                        Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 3) {
                        // Sets shouldLoadVideos before opening all videos, matching the direct
                        // path of the all-videos button.
                        shouldLoadVideos = true;
                        Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (appnextPendingScreen == 0) {
                        Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 1) {
                        Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 2) {
                        Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                        startActivity(intent);
                        finish();
                    }
                    if (appnextPendingScreen == 3) {
                        shouldLoadVideos = true;
                        Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                // Starts loading a fresh interstitial so the next click can show one.
                appnextInterstitial.loadAd();
            }
        });

        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {

            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
                // Shows the raw error text from Appnext, prefixed with "===", as a long toast.
                Toast.makeText(getApplicationContext(), "===" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadAppnextNativeAd() {

        // The placement id comes from the first entry of VDO_SplashScreen.adList, not from
        // adConfigs.
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(LauncherActivity.this, VDO_SplashScreen.adList.get(0).fbLaunchNativeAd);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(ad, adCreativeType);

                // Shows the ad view and hides the spinner, then fills icon, title, media, rating
                // and description and makes the whole view clickable.
                appnextAdView.setVisibility(View.VISIBLE);
                appnextProgress.setVisibility(View.GONE);

                ad.downloadAndDisplayImage(appnextIcon, ad.getIconURL());
                appnextTitle.setText(ad.getAdTitle());
                ad.setMediaView(appnextMediaView);
                appnextRating.setText(ad.getStoreRating());
                appnextDescription.setText(ad.getAdDescription());
                ad.registerClickableViews(appnextAdView);
                ad.setNativeAdView(appnextAdView);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // On failure only the spinner is hidden; the ad view keeps the visibility it had.
                appnextProgress.setVisibility(View.GONE);
            }
        });

        // Asks for statically cached creatives of any type, limited to short, low-quality video.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    public void loadAppnextBanner() {

        try {
            // The placement id comes from fbLaunchBannerAd. Any exception here is swallowed and no
            // Appnext banner appears.
            bannerView = findViewById(R.id.banner1);
            bannerView.setPlacementId(VDO_MyApplication.adConfigs.get(0).fbLaunchBannerAd);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {

                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the HistoryLoader thread. Merges the "My_map" keys with the historyPaths entries and
     * fills the thumbnail, size, duration and resolution caches for each path.
     */
    public void loadHistoryMetadata() {

        // History paths are stored as one comma-joined string under "historyPaths" in the
        // "shared_prefs5" file.
        Application application = getApplication();
        SharedPreferences shared_prefs5 = application.getSharedPreferences("shared_prefs5", MODE_PRIVATE);
        String savedHistory = shared_prefs5.getString("historyPaths", null);

        if (savedHistory != null) {
            // For example "/a.mp4,/b.mp4" becomes two entries; a path that itself contains a comma
            // would be split in two.
            historyPaths = savedHistory.split(",");
        }
        // loadFavorites clears historyList, so it has to run before the historyPaths entries are
        // appended, or they would be lost.
        loadFavorites();

        // A path that is both a favourite and in history appears twice, and its cache entries are
        // simply written again.
        if (historyPaths != null) {
            for (int i = 0; i < historyPaths.length; i++) {
                historyList.add(historyPaths[i]);
            }
        }
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // When no frame can be read, the thumbnail is null and null is stored.
                thumbnails.put(historyList.get(i), ThumbnailUtils.createVideoThumbnail(historyList.get(i), MediaStore.Images.Thumbnails.MINI_KIND));
                // File.length gives 0 for a missing file, which the size rule below turns into 1.
                long fSize = new File(historyList.get(i)).length();

                long fileSizeInKB = 0;
                if (fSize != 0) {
                    // Integer division truncates at each step: 5,400,000 bytes gives 5273 KB and
                    // then 5 MB.
                    fileSizeInKB = fSize / 1024;
                }
                long fileSizeInMB = 0;
                if (fSize != 0) {
                    fileSizeInMB = fileSizeInKB / 1024;
                }
                // Sizes are kept in MB; files under 1 MB are shown as 1
                if (fileSizeInMB == 0) {
                    fileSizes.put(historyList.get(i), 1L);
                } else {
                    fileSizes.put(historyList.get(i), fileSizeInMB);
                }

                // A new retriever is created for each path, so one unreadable file does not affect
                // the next.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String path = historyList.get(i);

                if (path != null) {
                    // Same forms as loadStatuses: "720x1280" and "0:1:5" (3,725,000 ms gives
                    // "1:2:5"). A file that cannot be read keeps no duration or resolution.
                    try {
                        retriever.setDataSource(path);
                        // The resolution is stored before the duration is parsed, so a file whose
                        // duration cannot be parsed still keeps its resolution.
                        videoResolutions.put(path, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        // A missing duration makes parseLong throw NumberFormatException, a
                        // RuntimeException caught below.
                        long timeInSec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                        videoDurations.put(path, timeInSec / 3600 + ":" + timeInSec / 60 % 60 + ":" + timeInSec % 60);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void loadStatuses() {

        // All six lists are cleared together, so a rescan rebuilds them aligned instead of
        // appending duplicates.
        statusPaths.clear();
        statusNames.clear();
        statusThumbnails.clear();
        statusDurations.clear();
        statusResolutions.clear();
        statusSizes.clear();
        String root = Environment.getExternalStorageDirectory().toString();

        // Scans the hidden status folder under external storage; listFiles returns null when the
        // folder is absent or cannot be read.
        File f = new File(root + "/WhatsApp/Media/.Statuses");
        File[] files = f.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Compares the last four characters case-sensitively, so "clip.MP4" is skipped and
                // only names ending in ".mp4" pass.
                if ((files[i].getName()).substring(files[i].getName().length() - 4, files[i].getName().length()).compareTo(".mp4") == 0) {
                    if (files[i].getName().compareTo(".nomedia") != 0) {

                        statusNames.add(files[i].getName());
                        // A null thumbnail is still added, which keeps this list's indexes aligned
                        // with the others.
                        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(String.valueOf(files[i]), MediaStore.Images.Thumbnails.MINI_KIND);
                        statusThumbnails.add(bmThumbnail);

                        statusPaths.add(String.valueOf(files[i]));
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(String.valueOf(files[i]));

                        String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        // Built as width then height, so a portrait clip gives something like
                        // "720x1280".
                        String resolution = width + "x" + height;

                        long timeInMilliSec = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        long seconds = 0;
                        long minutes = 0;
                        long hours = 0;

                        // Clips shorter than 1000 ms keep 0:0:0. For example, 3,599,999 ms becomes
                        // 3599 s, which gives "0:59:59".
                        if (timeInMilliSec != 0) {
                            if (timeInMilliSec >= 1000) {

                                long timeInSec = timeInMilliSec / 1000;
                                seconds = timeInSec % 60;
                                minutes = timeInSec / 60 % 60;
                                hours = timeInSec / 3600;
                            }
                        }
                        // Fields are not zero-padded, so 65 seconds reads "0:1:5".
                        String totalDuration = Long.toString(hours) + ":" + Long.toString(minutes) + ":" + Long.toString(seconds);
                        statusDurations.add(totalDuration);
                        statusResolutions.add(resolution);

                        long fileSize = files[i].length();

                        long fileSizeInKB = 0;
                        if (fileSize != 0) {
                            fileSizeInKB = fileSize / 1024;
                        }
                        long fileSizeInMB = 0;
                        if (fileSize != 0) {
                            fileSizeInMB = fileSizeInKB / 1024;
                        }
                        // Status files under 1 MB are stored as 0 here, whereas the history cache
                        // stores 1. For example, 800,000 bytes gives 781 KB and then 0.
                        if (fileSizeInMB == 0) {
                            statusSizes.add(0L);
                        } else {
                            statusSizes.add(fileSizeInMB);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists, is available and is connected. Any
     * exception while asking the system counts as no network.
     */
    public boolean isNetworkAvailable() {

        boolean connected = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            // The exception's message is used as the log text.
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    public void readIapFlag() {

        // Reads the "checkedIAP" flag that onProductPurchased sets, defaulting to false when it
        // has never been written.
        SharedPreferences myPrefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        myPrefs.getBoolean("checkedIAP", false);
    }

    public void loadFacebookBanner() {

        try {
            // A 320x50 Facebook banner using the fbLaunchBannerAd placement is added to
            // adViewContainer before loading starts. Errors are swallowed.
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(LauncherActivity.this, VDO_MyApplication.adConfigs.get(0).fbLaunchBannerAd, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();

        } catch (Exception e) {
        }
    }

    public void loadFacebookInterstitial() {

        // Uses the fbFourBtnInter placement. The listener is attached before the first load so the
        // dismiss callback always sees it.
        facebookInterstitial = new InterstitialAd(this, VDO_MyApplication.adConfigs.get(0).fbFourBtnInter);
        try {
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Uses the same screen mapping as the other providers. The all-videos branch
                    // here opens the list without setting shouldLoadVideos.
                    if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                        if (fbPendingScreen == 0) {
                            Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 1) {
                            Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 2) {
                            Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 3) {
                            Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (fbPendingScreen == 0) {
                            Intent intent = new Intent(LauncherActivity.this, HistoryLauncher.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 1) {
                            Intent intent = new Intent(LauncherActivity.this, FavListView.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 2) {
                            Intent intent = new Intent(LauncherActivity.this, StatusSaver.class);
                            startActivity(intent);
                            finish();
                        }
                        if (fbPendingScreen == 3) {
                            Intent intent = new Intent(LauncherActivity.this, VideoListingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    // Loads the next interstitial after a dismissal, so a later click can show
                    // one.
                    facebookInterstitial.loadAd();
                }
            });
            facebookInterstitial.loadAd();

        } catch (Exception e) {
        }
    }

    private void bindFacebookNativeAd(NativeAd ad) {

        // Clears any earlier binding of this ad before its views are registered again.
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LauncherActivity.this);
        // The inflated unit is added to the container, so the findViewById lookups below can find
        // its child views through the activity.
        fbAdUnitView = (LinearLayout) inflater.inflate(R.layout.vdo_fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(fbAdUnitView);

        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(LauncherActivity.this, ad, true);
        // Inserted at index 0 of the same container, so the AdChoices view appears before the ad
        // unit.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button react to taps. The media and icon views are
        // handed over for the SDK to fill.
        ad.registerViewForInteraction(
                fbAdUnitView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onProductPurchased(String string, TransactionDetails purchaseInfo) {
        // Saves the purchase flag under the "sharedPrefs" key that readIapFlag reads, then
        // recreates the activity so onCreate runs again.
        SharedPreferences myPrefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("checkedIAP", true);
        prefsEditor.apply();
        recreate();
    }

    @Override
    public void onBillingError(int i, Throwable th) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
    }


    /**
     * Returns false as soon as one permission is not granted. A null context, a null array or an
     * empty array all count as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (!(context == null || permissions == null)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Runs loadHistoryMetadata off the main thread. It has no onPostExecute, so nothing on this
     * screen changes when it ends; other screens read the static caches.
     */
    public class HistoryLoader extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            loadHistoryMetadata();
            return null;
        }
    }

    /**
     * Runs loadStatuses in the background. Like HistoryLoader it reports nothing back, and its
     * results live only in the static status lists.
     */
    public class StatusLoader extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            loadStatuses();
            return null;
        }
    }
}
