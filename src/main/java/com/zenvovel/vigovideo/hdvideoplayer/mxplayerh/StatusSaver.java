/*
 * Shows the status videos held in LauncherActivity's static lists as a grid, lets each row be
 * copied into a FAF_AVP_StatusSaver folder on external storage, and opens the tapped item in
 * MainActivity. onCreate picks the native and interstitial ad networks from mode strings in the
 * first entry of VDO_MyApplication.adConfigs. A tap either shows a loaded interstitial, whose
 * close callback then opens the player, or opens the player at once. selectedPosition is the state
 * shared between the tap handler and those callbacks, so it is set before any ad is shown. The
 * grid is disabled before each launch and re-enabled in onResume.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.vdo_brunce.vdo_videocontrollerview.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StatusSaver extends AppCompatActivity {
    /**
     * Source path of the most recent save tap; a row's favorite button sets it just before
     * copyPath reads it.
     */
    public String savedPath;
    /**
     * Grid index of the last tapped item; onItemClick writes it, and the ad close callbacks read
     * it to open the player at this index after the ad is dismissed.
     */
    int selectedPosition;
    /**
     * Filled from shared preferences by loadFavorites during onCreate; keys and values are the
     * strings stored in the saved JSON object.
     */
    Map<String, String> favoriteMap = new HashMap<>();
    private NativeAd facebookNativeAd;
    private InterstitialAd facebookInterstitial;
    private LinearLayout nativeAdContainer;
    private LinearLayout adUnitView;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    BannerView bannerView;
    public Interstitial appnextInterstitial;
    GridView statusGrid;

    VDO_TemplateView templateView;
    private Toolbar toolbar;

    /**
     * Grid adapter whose row count comes from filePaths, while each row's duration, thumbnail,
     * resolution and size are read from LauncherActivity's static lists at the same index, so
     * those lists must be at least as long as filePaths and in the same order.
     */
    class StatusAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String> filePaths;
        ArrayList<String> titles;

        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public String getItem(int position) {
            return super.getItem(position);
        }

        public int getCount() {
            return this.filePaths.size();
        }

        /**
         * Rows take their bitmap from LauncherActivity.statusThumbnails directly, and getView
         * inflates vdo_status_child_view itself, so the layout and text id given to super only
         * matter for ArrayAdapter's own use.
         */
        public StatusAdapter(Context context, ArrayList<String> filePaths, ArrayList<Bitmap> thumbnails, ArrayList<String> titles) {
            super(context, R.layout.vdo_history_child_view, R.id.titleText, filePaths);
            this.context = context;
            this.filePaths = filePaths;
            this.titles = titles;
        }

        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Inflates a new row on every call; convertView is not consulted, so each row's
            // listener and texts are set up from scratch.
            View row = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vdo_status_child_view, viewGroup, false);
            ImageView myImage = row.findViewById(R.id.bitmapView);
            TextView myTitle = row.findViewById(R.id.titleText);
            TextView myDuration = row.findViewById(R.id.VideoDurationNew);
            TextView mySize = row.findViewById(R.id.VideoSizeNew);
            TextView myResolution = row.findViewById(R.id.VideoResolutionNew);
            ImageView favButton = row.findViewById(R.id.favButtonHistory);
            // Captured as final so the click listener copies the path of this row, not whichever
            // position is bound later.
            final String rowPath = this.filePaths.get(position);
            favButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"WrongConstant"})
                public void onClick(View v) {
                    savedPath = rowPath;
                    // The folder sits at the root of external storage; the result of mkdirs is
                    // ignored, and copyFile creates the parent directory again if it is still
                    // missing.
                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "FAF_AVP_StatusSaver");
                    if (!folder.exists()) {
                        if (!folder.isDirectory()) {
                            folder.mkdirs();
                        }
                    }
                    // copyPath appends the source's own name, so the file keeps its name inside
                    // the folder. The toast tells whether the copy succeeded.
                    Toast.makeText(getApplicationContext(), copyPath(savedPath, folder.getPath()) ? "Status Saved" : "Status not saved", Toast.LENGTH_SHORT).show();
                }
            });
            // Each metadata list is indexed by the same position as filePaths; a shorter list
            // would throw IndexOutOfBoundsException here.
            myDuration.setText(LauncherActivity.statusDurations.get(position));
            myImage.setImageBitmap(LauncherActivity.statusThumbnails.get(position));
            String name = this.titles.get(position);
            // Long names are cut to 25 characters: a 30-character name keeps its first 22
            // characters plus "...", while a name of exactly 25 characters is shown as is.
            if (name.length() > 25) {
                name = name.substring(0, 22) + "...";
            }
            myTitle.setText(name);
            myResolution.setText(LauncherActivity.statusResolutions.get(position));
            // Whatever value statusSizes holds at this index is turned into text and followed by "
            // MB".
            mySize.setText(String.valueOf(LauncherActivity.statusSizes.get(position)) + " MB");
            return row;
        }
    }

    /**
     * Rebuilds favoriteMap from the JSON string stored under "My_map" in the
     * shared_prefs_restore_fav preferences, defaulting to an empty object so a first run yields an
     * empty map. Malformed JSON or a value that is not a String throws inside the try; the stack
     * trace is printed and the map keeps whatever entries were read before the failure.
     */
    private Map<String, String> loadFavorites() {
        if (this.favoriteMap != null) {
            // The old map is cleared and then replaced by a new one, so any holder of the previous
            // reference sees it emptied.
            this.favoriteMap.clear();
            this.favoriteMap = new HashMap<>();
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        JSONObject jsonObject;
        Iterator<String> keysItr;
        if (prefs != null) {
            try {
                jsonObject = new JSONObject(prefs.getString("My_map", new JSONObject().toString()));
                keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    this.favoriteMap.put(key, (String) jsonObject.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.favoriteMap;
    }

    private void loadFacebookNativeAd() {
        // The placement id comes from the first ad config; load errors are ignored, so a failed
        // load simply shows no native ad.
        this.facebookNativeAd = new NativeAd(this, VDO_MyApplication.adConfigs.get(0).fbSatusSaverNativeAd);
        this.facebookNativeAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // The identity check draws only the ad held in the field, not an earlier instance
                // whose load finishes late.
                if (facebookNativeAd != null && facebookNativeAd == ad) {
                    populateNativeAd(facebookNativeAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.facebookNativeAd.loadAd();
    }

    private void loadAdMobRequest() {
        // Requires adMobInterstitial to have been created by loadAdMobInterstitial. It runs once
        // during setup and again after each close, so a later tap can find a loaded ad.
        adMobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * super.onBackPressed is not called, so back does not finish this activity; it starts
     * LauncherActivity instead.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, LauncherActivity.class));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_activity_status_saver);
        // Appnext is initialised on every create, whether or not any Appnext ad is used later.
        Appnext.init(this);
        templateView = findViewById(R.id.my_template);
        // Ads are requested only when a network is connected and ads are enabled globally;
        // offline, only a toast appears, the ad fields stay null, and taps later open the player
        // directly.
        if (isNetworkAvailable()) {
            if (AppConfig.adsEnabled) {
                // Native and interstitial ads are chosen independently by mode strings from the
                // first config; a mode other than fb, admob or appnext loads nothing for that
                // slot.
                if (VDO_MyApplication.adConfigs.get(0).satusSaverNativeFlag) {
                    if (VDO_MyApplication.adConfigs.get(0).satusSaverNativeMode.equals("fb")) {
                        loadFacebookNativeAd();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).satusSaverNativeMode.equals("admob")) {
                        loadAdMobNative();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).satusSaverNativeMode.equals("appnext")) {
                        loadAppnextBanner();
                    }
                }
                if (VDO_MyApplication.adConfigs.get(0).satusSaverFlag) {
                    if (VDO_MyApplication.adConfigs.get(0).satusSaverMode.equals("fb")) {
                        loadFacebookInterstitial();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).satusSaverMode.equals("admob")) {
                        loadAdMobInterstitial();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).satusSaverMode.equals("appnext")) {
                        loadAppnextInterstitial();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the toolbar
        // must be installed before the up arrow is enabled.
        toolbar = findViewById(R.id.main_app_toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.favoriteMap = loadFavorites();
        this.statusGrid = findViewById(R.id.historyListView);
        // The adapter wraps LauncherActivity's static lists directly, so the grid shows whatever
        // those lists hold when this activity is created.
        StatusAdapter statusAdapter = new StatusAdapter(getApplicationContext(), LauncherActivity.statusPaths, LauncherActivity.statusThumbnails, LauncherActivity.statusNames);
        this.statusGrid.setAdapter(statusAdapter);
        this.statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored first because the ad close callbacks later read this field to pick the
                // item to open.
                selectedPosition = position;
                // With the interstitial flag on, a loaded ad is shown and its close callback opens
                // the player, while an ad that is not ready opens the player at once. If the mode
                // matches none of the three strings, the tap does nothing.
                if (VDO_MyApplication.adConfigs.get(0).satusSaverFlag) {
                    if (VDO_MyApplication.adConfigs.get(0).satusSaverMode.equals("admob")) {
                        // When AppConfig.hasItems is false, loadAdMobInterstitial never configured
                        // the ad, so the player is opened directly.
                        if (AppConfig.hasItems) {
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            }
                            else {
                                // Disabling the grid blocks further taps until onResume re-enables
                                // it.
                                statusGrid.setEnabled(false);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                // The whole path list plus the index lets the player start at the
                                // tapped item; from_status is passed as 10.
                                intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("from_status", 10);
                                // NEW_TASK is required because the activity is started from the
                                // application context rather than from this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            }
                        }
                        else {
                            statusGrid.setEnabled(false);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("from_status", 10);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).satusSaverMode.equals("fb")) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                        else {
                            statusGrid.setEnabled(false);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("from_status", 10);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                    else if (VDO_SplashScreen.adList.get(0).satusSaverMode.equals("appnext")) {
                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        }
                        else {
                            statusGrid.setEnabled(false);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("from_status", 10);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                }
                else {
                    // With interstitials switched off, the player opens straight away.
                    statusGrid.setEnabled(false);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                    intent.putExtra("position", selectedPosition);
                    intent.putExtra("from_status", 10);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.status_saver, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Recreating the activity builds a new adapter from the current static lists and requests
        // the ads again.
        if (id == R.id.status_saver_item) {
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        // Looks up the same grid as statusGrid; re-enabling it here undoes the setEnabled(false)
        // done before each player launch.
        findViewById(R.id.historyListView).setEnabled(true);
    }

    public void loadAdMobInterstitial() {
        // The instance is created even when ads are off or hasItems is false, but only when both
        // hold does it get a unit id, a listener and a first request; exceptions during setup are
        // swallowed.
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AppConfig.adsEnabled) {
            try {
                if (AppConfig.hasItems) {
                    this.adMobInterstitial.setAdUnitId(AppConfig.interstitialId);
                    this.adMobInterstitial.setAdListener(new AdListener() {
                        @SuppressLint({"WrongConstant"})
                        public void onAdClosed() {
                            // Both branches open the player the same way, so checkLocalAd
                            // does not change the result here.
                            if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                                statusGrid.setEnabled(false);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("from_status", 10);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            }
                            else {
                                statusGrid.setEnabled(false);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("from_status", 10);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            }
                            // Requests a fresh ad after each close so the next tap can show one.
                            loadAdMobRequest();
                        }

                        public void onAdLoaded() {
                        }
                    });
                    loadAdMobRequest();
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadAppnextInterstitial() {
        // Uses the fbSatusSaverInter value from the first config as the Appnext placement id; the
        // load starts before the callbacks are attached.
        this.appnextInterstitial = new Interstitial(this, VDO_MyApplication.adConfigs.get(0).fbSatusSaverInter);
        this.appnextInterstitial.loadAd();
        this.appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            public void onAdClosed() {
                statusGrid.setEnabled(false);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                intent.putExtra("position", selectedPosition);
                intent.putExtra("from_status", 10);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                // Reloads after the player is started so a later tap finds a ready ad.
                appnextInterstitial.loadAd();
            }
        });
        this.appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint({"WrongConstant"})
            public void adError(String error) {
                // Load errors are shown to the user in a long toast prefixed with "===".
                Toast.makeText(getApplicationContext(), "===" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadAppnextBanner() {
        try {
            // Uses fbSatusSaverNativeAd as the banner placement; any exception, such as a missing
            // view, is swallowed and leaves no banner.
            this.bannerView = findViewById(R.id.banner1);
            this.bannerView.setPlacementId(VDO_MyApplication.adConfigs.get(0).fbSatusSaverNativeAd);
            this.bannerView.loadAd(new BannerAdRequest());
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setBannerListener(new BannerListener() {
                // Errors go only to the default listener behaviour; nothing else reacts.
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {
        }
    }

    public boolean isNetworkAvailable() {
        try {
            // Returns true only when an active network exists and reports itself both available
            // and connected; with no active network the info is null, giving false.
            NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any failure while querying the service is logged and treated as offline.
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    public void loadFacebookInterstitial() {
        // The listener is attached before loadAd, so the dismiss callback is in place when the ad
        // is shown.
        this.facebookInterstitial = new InterstitialAd(this, VDO_MyApplication.adConfigs.get(0).fbSatusSaverInter);
        try {
            this.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @SuppressLint({"WrongConstant"})
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches open the player the same way, so checkLocalAd does not
                    // change the result here.
                    if (VDO_MyApplication.adConfigs.get(0).checkLocalAd) {
                        statusGrid.setEnabled(false);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                        intent.putExtra("position", selectedPosition);
                        intent.putExtra("from_status", 10);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                    else {
                        statusGrid.setEnabled(false);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putStringArrayListExtra("videoPath", LauncherActivity.statusPaths);
                        intent.putExtra("position", selectedPosition);
                        intent.putExtra("from_status", 10);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                    // Starts loading the next ad once this one is dismissed.
                    facebookInterstitial.loadAd();
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.facebookInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    public void loadAdMobNative() {
        // Initialises the SDK with the app id string resource, then loads one native ad with the
        // native id resource; there is no failure listener, so a failed load leaves the template
        // untouched.
        MobileAds.initialize(this, getString(R.string.admob_appid1));
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_nativeid1)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint({"NewApi"})
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template becomes visible only once an ad is delivered, and it uses default
                // styling.
                templateView.setVisibility(View.VISIBLE);
                TemplateStyle styles = new TemplateStyle.Builder().build();
                templateView.setStyles(styles);
                templateView.setNativeAd(unifiedNativeAd);
            }
        }).build();
        AdRequest.Builder builder = new AdRequest.Builder();
        adLoader.loadAd(builder.build());
    }

    private void scanMediaFile(String path) {
        // Passing null mime types lets the scanner infer the type from the file; the completion
        // callback does nothing, so nothing waits for the scan.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    private void populateNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with before it is bound again.
        nativeAd.unregisterView();
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added explicitly, so adUnitView refers to the
        // unit itself rather than to the container.
        this.adUnitView = (LinearLayout) inflater.inflate(R.layout.vdo_fb_ad_unit, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.adUnitView);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        // These activity-level lookups find the views inside the unit only because it was added to
        // the container above.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed separately.
        nativeAd.registerViewForInteraction(this.adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    // Copies a file, or a directory recursively, into the target directory; false when it fails.
    public boolean copyPath(String source, String target) {
        try {
            File theDirectory = new File(target);
            File theSource = new File(source);
            // The copy keeps the source's name: copying /a/b/c.mp4 to /x yields /x/c.mp4, and a
            // directory /a/b holding c.mp4 yields /x/b/c.mp4 through the recursion below.
            theDirectory = new File(theDirectory, theSource.getName());
            if (theSource.isDirectory()) {
                // File.list returns null when the directory cannot be read; the resulting
                // NullPointerException is caught and the method returns false.
                for (String name : theSource.list()) {
                    copyPath(new File(theSource, name).getPath(), theDirectory.getPath());
                }
                // The results of the recursive calls are not checked, so a directory returns true
                // once every child has been visited.
                return true;
            }
            copyFile(theSource, theDirectory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies one file byte for byte and asks the media scanner to index the copy; any failure is
     * rethrown as an IOException.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // Parent folders and the empty target are created first; getParentFile must not be null,
        // which holds for the paths copyPath builds.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        try {
            FileChannel destination = null;
            FileChannel source = new FileInputStream(sourceFile).getChannel();
            try {
                // FileOutputStream truncates an existing target, so saving the same status twice
                // overwrites the earlier copy.
                destination  = new FileOutputStream(destFile).getChannel();
                // Writes from position 0 of the target for the source's full size.
                destination.transferFrom(source, 0, source.size());
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                // Scanning runs only after both channels are closed, so the scanner sees the
                // finished file.
                scanMediaFile(destFile.getAbsolutePath());
            } catch (Throwable t) {
                // Closes whatever was opened and rethrows, so the outer handler reports the
                // failure.
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                throw t;
            }
        } catch (Throwable t) {
            // Any Throwable, including a failure to open the source, is printed and wrapped in an
            // IOException; copyPath then catches it and returns false.
            t.printStackTrace();
            throw new IOException(t);
        }
    }
}
