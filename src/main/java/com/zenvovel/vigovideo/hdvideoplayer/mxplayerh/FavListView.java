/*
 * Shows the user's favourite videos in a grid and launches the player on a tapped item, with
 * optional ads around that. Favourites live in the "shared_prefs_restore_fav" preferences as one
 * JSON object under "My_map" whose keys are video paths. onCreate picks the native-ad and
 * interstitial loaders from the first entry of VDO_MyApplication.adConfigs, then loads favourites
 * into favPaths and fileNames, which FavAdapter renders using LauncherActivity's static metadata
 * maps. A tap stores selectedPosition; if an interstitial is loaded it is shown and its close
 * callback starts the player later, otherwise the player starts at once. Starting the player also
 * records the path in a comma-separated history string in "shared_prefs5".
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FavListView extends AppCompatActivity
{
    private Toolbar toolbar;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public Interstitial appnextInterstitial;
    private NativeAd fbNativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout fbAdView;
    VDO_TemplateView admobTemplate;
    GridView favGrid;
    /**
     * Cleared in onCreate but never filled here; grid thumbnails come from
     * LauncherActivity.thumbnails instead.
     */
    ArrayList<Bitmap> thumbnails=new ArrayList<>();
    /**
     * Path of the item whose favourite button was last tapped; it is the key removed from favMap.
     */
    String favoritePath;
    /**
     * Reused across saveHistory calls, so each call must reset it before rebuilding the history
     * string.
     */
    StringBuilder historyBuilder=new StringBuilder();
    private String[] historyPathArray;
    /**
     * Set on every grid tap and read later by the interstitial close callbacks, which run after
     * the tap handler has returned, to decide which video to play.
     */
    int selectedPosition;
    private String historyPathsString;
    public String selectedPath;
    /**
     * Working copy used when removing one favourite; it is filled from savedFavMap first and set
     * to null by the clear-all menu action.
     */
    Map<String, String> favMap=new HashMap<>();
    ArrayList<String> fileNames =new ArrayList<>();
    BannerView bannerView;
    /**
     * Mirror of the stored JSON object, path to stored value, rebuilt by each loadFavorites call.
     */
    Map<String, String> savedFavMap=new HashMap<>();
    /**
     * Paths in grid order; the whole list goes to the player as "videoPath" together with the
     * tapped index.
     */
    ArrayList<String> favPaths=new ArrayList<>();
    ArrayList<String> favList=new ArrayList<>();
    /**
     * Set by saveHistory when selectedPath is already in the stored history, which decides whether
     * the path is appended.
     */
    private boolean alreadyInHistory=false;

    /**
     * Parses the stored JSON, appending each key to favList and putting each key and value into
     * savedFavMap, then returns favList. favList is not cleared here, so each call appends to what
     * is already there. When nothing is stored, the default empty JSON object gives an empty
     * result; if parsing fails the trace is printed and the entries read so far are kept.
     */
    private ArrayList<String> loadFavorites()
    {
        // Starts from an empty map so that entries removed from storage do not remain in
        // savedFavMap.
        if (savedFavMap != null) {
            savedFavMap.clear();
            savedFavMap = new HashMap<>();
        }
        SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        if (mSharedPreference != null) {
            try {
                // The default is the text of an empty JSON object, so a missing key parses to zero
                // favourites rather than failing.
                String jsonString = mSharedPreference.getString("My_map", new JSONObject().toString());
                if (jsonString==null)
                {
                    return null;
                }
                JSONObject jsonObject;
                jsonObject= new JSONObject(jsonString);
                // Grid order follows the order in which the JSON object yields its keys.
                Iterator<String> keysItr = jsonObject.keys();

                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    // Each value must be a string; any other type throws here and the catch below
                    // ends the loop, keeping only the keys already read.
                    String value=(String)jsonObject.get(key);
                    favList.add(key);
                    savedFavMap.put(key, value);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return favList;

    }

    /**
     * Requests a native ad for the favourites screen using the placement id from the first ad
     * config entry, and fills the ad layout once it arrives; errors are ignored, so the slot just
     * stays empty.
     */
    private void loadFbNativeAd()
    {
        fbNativeAd = new NativeAd(this,VDO_MyApplication.adConfigs.get(0).fbFavNativeAd);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }


            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for a different or cleared ad instance, so only the ad
                // requested here gets bound.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                bindFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbNativeAd.loadAd();
    }

    /**
     * Builds a request with a test device and loads it into admobInterstitial, which must already
     * exist. It is called once at setup and again after each close, so the next ad is preloaded.
     */
    private void loadAdmobRequest()
    {
        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        final AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so it also opens LauncherActivity instead
     * of popping the back stack.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    /**
     * Grid adapter whose item count is favPaths.size(); fileNames must hold the same number of
     * entries in the same order, since getView reads both at one index.
     */
    class FavAdapter extends BaseAdapter
    {  public int getCount() {
            return favPaths.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Inflates a new row for every call and ignores convertView, so no old view state is
            // carried over.
            View myView = getLayoutInflater().inflate(R.layout.vdo_activity_fav_child_view, null);
            final ImageView bitmapImage = myView.findViewById(R.id.bitmapView);
            TextView videoTitle = myView.findViewById(R.id.titleText);
            TextView videoDuration = myView.findViewById(R.id.VideoDurationNew);
            TextView videoSize = myView.findViewById(R.id.VideoSizeNew);
            TextView videoResolution = myView.findViewById(R.id.VideoResolutionNew);
            ImageView fav=myView.findViewById(R.id.favButton1);
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The position is captured when the row is built, so it points at the right
                    // path only while favPaths is unchanged, which holds because a removal
                    // recreates the activity.
                    favoritePath=favPaths.get(position);
                     // Copies every saved entry into favMap first, so the JSON written below keeps
                     // all the other favourites and drops only this one.
                     if (savedFavMap.size()>0)
                        {
                            favMap.putAll(savedFavMap);
                        }
                        favMap.remove(favoritePath);
                        saveFavorites(favMap);
                        // Recreating reruns onCreate, which reloads favourites from storage and
                        // rebuilds the grid without the removed item.
                        recreate();

                }
            });
            // Duration, thumbnail, resolution and size are looked up in LauncherActivity's static
            // maps by full path, so they appear only for paths that activity has already scanned.
            videoDuration.setText(LauncherActivity.videoDurations.get(favPaths.get(position)));
            bitmapImage.setImageBitmap(LauncherActivity.thumbnails.get(favPaths.get(position)));
            String videoName = fileNames.get(position);
            // Long names are cut to 22 characters plus "...", e.g. a 30-character name shows as 25
            // characters; a name of exactly 25 characters is shown whole.
            if (videoName.length() > 25) {
                videoTitle.setText(videoName.substring(0, 22) + "...");
            } else {
                videoTitle.setText(videoName);
            }

            videoResolution.setText(LauncherActivity.videoResolutions.get(favPaths.get(position)));
            videoSize.setText(String.valueOf(LauncherActivity.fileSizes.get(favPaths.get(position)))+" MB");
            return myView;
        }
    }


    /**
     * Always opens LauncherActivity and finishes this screen rather than returning to whatever
     * screen opened it.
     */
    public void onBackPressed()
    {
        Intent in=new Intent(FavListView.this,LauncherActivity.class);
        startActivity(in);
        finish();
    }



    /**
     * Order matters: ad loaders start first, then the toolbar is set up, then favourites are
     * loaded and the grid gets its adapter and click handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_activity_fav_list_view);
        Appnext.init(this);
        admobTemplate = findViewById(R.id.my_template);
        // Ads are requested only with a connected network and ads enabled; without a network a
        // toast is shown and no ad objects are created, so later taps go straight to the player.
        if (isNetworkAvailable())
        {
            if (AppConfig.adsEnabled)
            {
                // The native slot mode string selects exactly one loader; a mode other than "fb",
                // "admob" or "appnext" loads nothing.
                if (VDO_MyApplication.adConfigs.get(0).favNativeFlag)
                {
                    if (VDO_MyApplication.adConfigs.get(0).favNativeMode.equals("fb"))
                    {
                        loadFbNativeAd();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).favNativeMode.equals("admob"))
                    {
                        loadAdmobNativeAd();
                    }
                    else if (VDO_MyApplication.adConfigs.get(0).favNativeMode.equals("appnext"))
                    {
                        loadAppnextBanner();
                    }

                }

                // The interstitial is preloaded here so it can already be loaded when the user
                // taps a video.
                if (VDO_MyApplication.adConfigs.get(0).favouriteFlag)
                {
                    if (VDO_MyApplication.adConfigs.get(0).favouriteMode.equals("fb"))
                    {
                        loadFbInterstitial();

                    }
                    else if (VDO_MyApplication.adConfigs.get(0).favouriteMode.equals("admob"))
                    {
                        loadAdmobInterstitial();

                    }
                    else if (VDO_MyApplication.adConfigs.get(0).favouriteMode.equals("appnext"))
                    {
                        loadAppnextInterstitial();

                    }
                }
            }

        }
        else
        {
            Toast.makeText(getApplicationContext(),"Connect Internet",Toast.LENGTH_LONG).show();
        }


        this.toolbar=findViewById(R.id.main_app_toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Fills favList from storage; when it is empty the grid gets no adapter or click listener
        // and the screen stays blank.
        loadFavorites();
        if (favList.size()!=0)
        {
            favPaths.clear();
            thumbnails.clear();
            fileNames.clear();
            for (int i = 0; i < favList.size(); i++) {
                favPaths.add(favList.get(i));
                // The name shown is the text after the last "/", e.g. "/sdcard/Movies/a.mp4" gives
                // "a.mp4"; a path without "/" is shown whole because lastIndexOf returns -1.
                fileNames.add(favList.get(i).substring(favList.get(i).lastIndexOf("/") + 1));
            }
            favGrid=findViewById(R.id.favListView);
            favGrid.setAdapter(new FavAdapter());
            // The same launch steps appear in every branch: disable the grid, set selectedPath,
            // save history, then start the player with the full list and the tapped index. Only
            // the ad choice differs.
            favGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    selectedPosition=position;
                    if (VDO_MyApplication.adConfigs.get(0).favouriteFlag)
                    {
                        if (VDO_MyApplication.adConfigs.get(0).favouriteMode.equals("admob"))
                        {
                            // In "admob" mode the interstitial is only tried when
                            // AppConfig.hasItems is set, because only then was it given an ad unit
                            // and loaded.
                            if (AppConfig.hasItems)
                            {
                                // A loaded ad is shown and playback waits for its onAdClosed
                                // callback; if the ad is not loaded yet the video starts at once,
                                // so a tap never does nothing.
                                if(admobInterstitial != null && admobInterstitial.isLoaded())
                                {
                                    admobInterstitial.show();
                                }
                                else
                                {
                                    // Disabling the grid blocks repeat taps while the player is
                                    // starting; onResume turns it back on.
                                    favGrid.setEnabled(false);
                                    selectedPath=favPaths.get(selectedPosition);
                                    // selectedPath must be set before this call, because
                                    // saveHistory reads it.
                                    saveHistory();
                                    Intent iV=new Intent(getApplicationContext(),MainActivity.class);
                                    iV.putStringArrayListExtra("videoPath",favPaths);
                                    iV.putExtra("position", selectedPosition);
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from the application context rather than from this
                                    // activity.
                                    iV.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(iV);
                                }
                            }
                            else
                            {
                                favGrid.setEnabled(false);
                                selectedPath=favPaths.get(selectedPosition);
                                saveHistory();
                                Intent iVideo=new Intent(getApplicationContext(),MainActivity.class);
                                iVideo.putStringArrayListExtra("videoPath",favPaths);
                                iVideo.putExtra("position", selectedPosition);
                                iVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(iVideo);
                            }

                        }
                        else if (VDO_MyApplication.adConfigs.get(0).favouriteMode.equals("fb"))
                        {
                            // In "fb" mode the ad is shown only if it exists and has finished
                            // loading; its dismiss callback then starts the player.
                            if (fbInterstitial != null && fbInterstitial.isAdLoaded())
                            {
                                fbInterstitial.show();
                            }
                            else
                            {
                                favGrid.setEnabled(false);
                                selectedPath=favPaths.get(selectedPosition);
                                saveHistory();
                                Intent iFb=new Intent(getApplicationContext(),MainActivity.class);
                                iFb.putStringArrayListExtra("videoPath",favPaths);
                                iFb.putExtra("position", selectedPosition);
                                iFb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(iFb);
                            }
                        }
                        else if (VDO_SplashScreen.adList.get(0).favouriteMode.equals("appnext"))
                        {
                            // In "appnext" mode a loaded interstitial is shown and its close
                            // callback starts the player.
                            if (appnextInterstitial != null && appnextInterstitial.isAdLoaded())
                            {
                                appnextInterstitial.showAd();
                            }
                            else
                            {
                                favGrid.setEnabled(false);
                                selectedPath=favPaths.get(selectedPosition);
                                saveHistory();
                                Intent iApp=new Intent(getApplicationContext(),MainActivity.class);
                                iApp.putStringArrayListExtra("videoPath",favPaths);
                                iApp.putExtra("position", selectedPosition);
                                iApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(iApp);
                            }
                        }
                    }
                    else
                    {
                        // With the interstitial flag off, every tap starts the player directly.
                        favGrid.setEnabled(false);
                        selectedPath=favPaths.get(selectedPosition);
                        saveHistory();
                        Intent i=new Intent(getApplicationContext(),MainActivity.class);
                        i.putStringArrayListExtra("videoPath",favPaths);
                        i.putExtra("position", selectedPosition);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                    }

                }

                });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * The clear-all action passes null, which makes saveFavorites remove the whole stored JSON;
     * recreating then shows the empty screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id==R.id.action_favorite)
        {
            favMap=null;
            saveFavorites(favMap);
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the grid back on when the user returns from the player, undoing the disable done at
     * launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        GridView grid=findViewById(R.id.favListView);
        grid.setEnabled(true);
    }

    /**
     * Creates the interstitial, but sets its unit id, listener and first load only when ads are
     * enabled and AppConfig.hasItems is set; any exception during setup is ignored.
     */
    public void loadAdmobInterstitial()
    {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AppConfig.adsEnabled)
        {
            try
            {
                if (AppConfig.hasItems)
                {
                    admobInterstitial.setAdUnitId(AppConfig.interstitialId);
                    admobInterstitial.setAdListener(new AdListener()
                    {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onAdClosed()
                        {
                            // Either value of checkLocalAd leads to the same launch steps, using
                            // the position stored by the last tap.
                            if (VDO_MyApplication.adConfigs.get(0).checkLocalAd)
                            {
                                favGrid.setEnabled(false);
                                selectedPath=favPaths.get(selectedPosition);
                                saveHistory();
                                Intent i=new Intent(getApplicationContext(),MainActivity.class);
                                i.putStringArrayListExtra("videoPath",favPaths);
                                i.putExtra("position", selectedPosition);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(i);
                            }
                            else
                            {
                                favGrid.setEnabled(false);
                                selectedPath=favPaths.get(selectedPosition);
                                saveHistory();
                                Intent iV=new Intent(getApplicationContext(),MainActivity.class);
                                iV.putStringArrayListExtra("videoPath",favPaths);
                                iV.putExtra("position", selectedPosition);
                                iV.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(iV);
                            }

                            // Requests the next ad after a close, so a later tap can show an
                            // interstitial again.
                            loadAdmobRequest();
                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    loadAdmobRequest();
                }
            }
            catch (Exception ignored)
            {

            }

        }
    }

    /**
     * Creates and loads the "appnext" interstitial with the placement id from the fbFavouriteInter
     * config field. Its close callback starts the player for the last tapped item and reloads;
     * load errors show a toast with the error text.
     */
    public void loadAppnextInterstitial()
    {
        appnextInterstitial=new Interstitial(this, VDO_MyApplication.adConfigs.get(0).fbFavouriteInter);
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed()
            {
                favGrid.setEnabled(false);
                selectedPath=favPaths.get(selectedPosition);
                saveHistory();
                Intent i=new Intent(getApplicationContext(),MainActivity.class);
                i.putStringArrayListExtra("videoPath",favPaths);
                i.putExtra("position", selectedPosition);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(i);
                appnextInterstitial.loadAd();
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
                Toast.makeText(getApplicationContext(),"==="+error,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the banner view with the placement id from the fbFavNativeAd config field; any
     * exception, such as a layout without that view, is ignored and the banner is left unloaded.
     */
    public void loadAppnextBanner()
    {
        try
        {
            bannerView= findViewById(R.id.banner1);
            bannerView.setPlacementId(VDO_MyApplication.adConfigs.get(0).fbFavNativeAd);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError error) {
                    super.onError(error);
                }

            });
        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; any exception is logged and the result stays false.
     */
    public boolean isNetworkAvailable()
    {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                connected = true;
            }
            else {
                connected = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    /**
     * Creates the "fb" interstitial with the fbFavouriteInter placement and starts loading it. On
     * dismiss it launches the player for selectedPosition and loads a new ad; load errors are
     * ignored, so taps then start the player directly.
     */
    public void loadFbInterstitial()
    {
        fbInterstitial = new InterstitialAd(this, VDO_MyApplication.adConfigs.get(0).fbFavouriteInter);
        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @SuppressLint("WrongConstant")
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (VDO_MyApplication.adConfigs.get(0).checkLocalAd)
                    {
                        favGrid.setEnabled(false);
                        selectedPath=favPaths.get(selectedPosition);
                        saveHistory();
                        Intent i=new Intent(getApplicationContext(),MainActivity.class);
                        i.putStringArrayListExtra("videoPath",favPaths);
                        i.putExtra("position", selectedPosition);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                    }
                    else
                    {
                        favGrid.setEnabled(false);
                        selectedPath=favPaths.get(selectedPosition);
                        saveHistory();
                        Intent iV=new Intent(getApplicationContext(),MainActivity.class);
                        iV.putStringArrayListExtra("videoPath",favPaths);
                        iV.putExtra("position", selectedPosition);
                        iV.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(iV);
                    }
                    // Reloads after each dismissal, since a shown interstitial cannot be shown a
                    // second time.
                    fbInterstitial.loadAd();
                }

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
            });
            fbInterstitial.loadAd();
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Initialises the mobile ads SDK and loads one unified native ad with ids from string
     * resources; on load the template view is made visible, given default styles and bound to the
     * ad.
     */
    public void loadAdmobNativeAd()
    {
        MobileAds.initialize(this, getString(R.string.admob_appid1));
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_nativeid1));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
            {
                admobTemplate.setVisibility(View.VISIBLE);
                TemplateStyle styles = new TemplateStyle.Builder().build();
                admobTemplate.setStyles(styles);
                admobTemplate.setNativeAd(unifiedNativeAd);
            }
        });
        AdRequest adRequest=new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    /**
     * Keeps the play history as one comma-separated string under "historyPaths" and adds
     * selectedPath only if it is absent. For example, stored "a,b," splits to a and b, because
     * split drops the trailing empty piece; choosing "c" stores "a,b,c," while choosing "a" stores
     * "a,b," again. When nothing has been stored yet the result is just "c,".
     */
    public void saveHistory()
    {
        Context context = getApplicationContext();
        SharedPreferences sharedPrefs = context.getSharedPreferences("shared_prefs5",    Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        historyPathsString=sharedPrefs.getString("historyPaths",null);
        if (historyPathsString!=null)
        {
            historyPathArray=historyPathsString.split(",");
        }
        if (historyPathArray!=null)
        {
            // Empties the builder left over from an earlier call before the stored entries are
            // copied back in.
            historyBuilder.delete(0,historyBuilder.length());
            historyBuilder=new StringBuilder();
            alreadyInHistory=false;
            for (int i = 0; i < historyPathArray.length; i++)
            {
                // Both branches copy the entry, so existing order is kept; the match only sets the
                // flag that stops a duplicate append.
                if (historyPathArray[i].equals(selectedPath))
                {
                    alreadyInHistory=true;
                    historyBuilder.append(historyPathArray[i]);
                    historyBuilder.append(",");
                }
                else
                {
                    historyBuilder.append(historyPathArray[i]);
                    historyBuilder.append(",");
                }

            }
            // A path already present is left where it is and is not moved to the end.
            if (alreadyInHistory)
            {
                editor.putString("historyPaths", historyBuilder.toString());
                editor.apply();
            }
            else
            {
                historyBuilder.append(selectedPath);
                historyBuilder.append(",");
                editor.putString("historyPaths", historyBuilder.toString());
                editor.apply();
            }

        }
        else
        {
            historyBuilder.append(selectedPath);
            historyBuilder.append(",");
            editor.putString("historyPaths", historyBuilder.toString());
            editor.apply();
        }

    }

    /**
     * Drops any earlier view registration, inflates the ad unit into native_ad_container with the
     * AdChoices view at index 0, fills the text fields from the ad, and registers the unit so that
     * only the title and the call-to-action button respond to clicks.
     */
    private void bindFbNativeAd(NativeAd nativeAd)
    {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        fbAdView = (LinearLayout) inflater.inflate(R.layout.vdo_fb_ad_unit,nativeAdContainer, false);
        // The unit must be attached before the findViewById calls below, because they search the
        // activity's view tree.
        nativeAdContainer.addView(fbAdView);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer.addView(adChoicesView, 0);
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
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the rest of the layout does not move.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                fbAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Stores the map as a JSON object under "My_map", or removes that key when the map is null,
     * then calls loadFavorites to refresh savedFavMap from what was just written.
     */
    public void saveFavorites(Map<String, String> myMap)
    {
        SharedPreferences shared_prefs_restore = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        SharedPreferences.Editor shared_prefs_restore_editor = shared_prefs_restore.edit();
        if (shared_prefs_restore == null) {
            return;
        }
        if(myMap !=null)
        {
            String jsonString = new JSONObject(myMap).toString();
            // The removal is applied as its own edit before the new string is put and applied.
            shared_prefs_restore_editor.remove("My_map").apply();
            shared_prefs_restore_editor.putString("My_map", jsonString);
            shared_prefs_restore_editor.apply();
            loadFavorites();
        }
        else
        {
            shared_prefs_restore_editor.remove("My_map").apply();
            loadFavorites();
        }
    }
}
