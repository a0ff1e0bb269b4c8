/*
 * Lists previously played videos in a grid, reading them from one comma-joined string in shared
 * preferences, and opens the player activity at the tapped position. Each row can toggle a
 * favourite flag, stored as a JSON map of path to "1" in a second preferences file. onCreate uses
 * the first entry of the app's ad configuration to choose which native ad and which interstitial
 * to load. A tap either shows a loaded interstitial, whose close callback then starts the player,
 * or starts the player at once. selectedPosition carries the tapped index from the click handler
 * to those callbacks, and the grid stays disabled from launch until onResume.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HistoryLauncher extends AppCompatActivity
{
	/**
	 * Working copy that the favourite button edits; savedFavorites is copied into it before each
	 * toggle, and the whole map is written back after each change.
	 */
	Map<String,String> favorites=new HashMap<>();

	ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();
	GridView historyGrid;
	BannerView bannerView;
	ArrayList<String> titleList=new ArrayList<>();
	/**
	 * Stored favourites keyed by video path with value "1"; loadFavorites replaces this map, and
	 * getView reads it to pick each row's heart icon.
	 */
	Map<String,String> savedFavorites=new HashMap<>();
	/**
	 * Holds history paths in stored order; the same list backs the adapter and is sent as the
	 * "videoPath" extra, so a grid position indexes it directly.
	 */
	ArrayList<String> videoPathList=new ArrayList<>();
	String[] videoPaths;
	/**
	 * Set on every grid tap before any ad is shown, so the ad close callbacks open the player at
	 * the row that was tapped.
	 */
	int selectedPosition;
	/**
	 * Path of the row whose favourite button was tapped last.
	 */
	public String selectedKey;
	VDO_TemplateView templateView;
	private NativeAd nativeAd;
	private Toolbar toolbar;
	private LinearLayout nativeAdContainer;
	private LinearLayout fbAdView;
	private com.facebook.ads.InterstitialAd interstitialAd;
	private com.google.android.gms.ads.InterstitialAd admobInterstitial;
	public Interstitial appnextInterstitial;
	private String historyPaths;


	/**
	 * Swaps in a new savedFavorites and refills it from the "My_map" JSON string; when nothing is
	 * stored, the default "{}" gives an empty map. Any failure is printed and keeps whatever
	 * entries were copied before it. The method returns the same field it fills.
	 */
	private Map<String, String> loadFavorites() {

		if (savedFavorites != null){
			savedFavorites.clear();
			savedFavorites = new HashMap<>();
		}

		SharedPreferences preferences = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav",Context.MODE_PRIVATE);

		try {
			if (preferences != null) {

				JSONObject jsonObject = new JSONObject(preferences.getString("My_map", (new JSONObject()).toString()));

				Iterator<String> keysItr = jsonObject.keys();
				while(keysItr.hasNext()) {
					String key = keysItr.next();
					// A non-string value throws ClassCastException here, which the catch below
					// handles, so copying stops at that key.
					String value = (String) jsonObject.get(key);
					savedFavorites.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return savedFavorites;
	}




	/**
	 * Loads a native ad for the history placement in the first ad config; only onAdLoaded acts,
	 * and it builds the ad view.
	 */
	private void loadFbNativeAd() {

		nativeAd = new NativeAd(this, VDO_MyApplication.adConfigs.get(0).fbHistoryNativeAd);
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {


			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Drops callbacks for any ad object other than the one held in nativeAd.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				populateFbNativeAd(nativeAd);

			}



			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		nativeAd.loadAd();
	}

	/**
	 * Builds a request and loads the next interstitial; admobInterstitial must already exist, so
	 * this runs only from loadAdmobInterstitial and its close callback.
	 */
	private void requestAdmobInterstitial(){

		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		admobInterstitial.loadAd(adRequest);
	}

	@Override
	public boolean onSupportNavigateUp() {

		onBackPressed();

		return true;

	}

	/**
	 * Back starts LauncherActivity instead of finishing this activity; the toolbar up button
	 * reaches here through onSupportNavigateUp.
	 */
	@Override
	public void onBackPressed() {

		startActivity(new Intent(this, LauncherActivity.class));

	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.vdo_activity_history_launcher);
		// Appnext is initialised before any Appnext banner or interstitial below is created.
		Appnext.init(this);
		templateView = findViewById(R.id.my_template);


		// Ads are requested only while a network is connected and ads are enabled. The native mode
		// and the click mode are each compared with "fb", "admob" and "appnext", and any other
		// value loads nothing.
		if (isNetworkAvailable()){

			if (AppConfig.adsEnabled) {


				if (VDO_MyApplication.adConfigs.get(0).historyNativeFlag) {

					if (VDO_MyApplication.adConfigs.get(0).historyNativeMode.equals("fb")) {
						loadFbNativeAd();
					} else if (VDO_MyApplication.adConfigs.get(0).historyNativeMode.equals("admob")) {
						loadAdmobNative();
					} else if (VDO_MyApplication.adConfigs.get(0).historyNativeMode.equals("appnext")){
						loadAppnextBanner();
					}

				}

				if (VDO_MyApplication.adConfigs.get(0).historyClickFlag){

					if (VDO_MyApplication.adConfigs.get(0).historyClickMode.equals("fb")){
						loadFbInterstitial();
					} else if (VDO_MyApplication.adConfigs.get(0).historyClickMode.equals("admob")){
						loadAdmobInterstitial();
					} else if (VDO_MyApplication.adConfigs.get(0).historyClickMode.equals("appnext")){
						loadAppnextInterstitial();
					}
				}
			}

		} else {
			Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
		}



		toolbar = findViewById(R.id.main_app_toolbar1);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Filling savedFavorites before the adapter exists lets the first rows show the stored
		// heart state.
		loadFavorites();

		// History is one comma-joined string of paths; when it is null, the grid gets no adapter
		// and no click listener.
		historyPaths = getApplication().getSharedPreferences("shared_prefs5",Context.MODE_PRIVATE).getString("historyPaths",null);

		if (historyPaths != null) {
			// Splitting "/a/x.mp4,/b/y.mp4" gives two entries; a path containing a comma would
			// become two entries.
			videoPaths = historyPaths.split(",");

			for (int i = 0; i < videoPaths.length; i++) {


				videoPathList.add(videoPaths[i]);
				// Title is the text after the last slash: "/sdcard/Movies/clip.mp4" gives
				// "clip.mp4", and a path with no slash gives lastIndexOf -1, so the whole string
				// is kept.
				titleList.add(videoPaths[i].substring(videoPaths[i].lastIndexOf("/") + 1));

			}
			historyGrid = findViewById(R.id.historyListView);

			HistoryAdapter adapter = new HistoryAdapter(getApplicationContext(),
					videoPathList, bitmaps, titleList);

			historyGrid.setAdapter(adapter);
			historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SuppressLint("WrongConstant")
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


					selectedPosition = position;

					// With click ads on, the "admob" branch shows its ad only when
					// AppConfig.hasItems is true, while "fb" and "appnext" show theirs whenever
					// loaded. An ad that is not loaded means the player starts at once. A mode
					// that matches none of the three leaves the tap with no effect. The "appnext"
					// test reads its mode from VDO_SplashScreen.adList.
					if (VDO_MyApplication.adConfigs.get(0).historyClickFlag){
						if (VDO_MyApplication.adConfigs.get(0).historyClickMode.equals("admob")){
							if (AppConfig.hasItems){


								if (admobInterstitial != null && admobInterstitial.isLoaded()) {

									admobInterstitial.show();

								} else {

									// Disabling the grid keeps a second tap from launching the
									// player again; onResume enables it when the user comes back.
									historyGrid.setEnabled(false);

									Intent videoPlayIntent = new Intent(getApplicationContext(),
											MainActivity.class);
									videoPlayIntent.putStringArrayListExtra("videoPath",
											videoPathList);
									videoPlayIntent.putExtra("position",
											selectedPosition);
									// The start goes through the application context, not an
									// activity, so FLAG_ACTIVITY_NEW_TASK is required.
									videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									getApplicationContext().startActivity(videoPlayIntent);
								}

							} else {

								historyGrid.setEnabled(false);

								Intent videoPlayIntent = new Intent(getApplicationContext(),
										MainActivity.class);
								videoPlayIntent.putStringArrayListExtra("videoPath",
										videoPathList);
								videoPlayIntent.putExtra("position",
										selectedPosition);
								videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(videoPlayIntent);
							}
						}

						else        if (VDO_MyApplication.adConfigs.get(0).historyClickMode.equals("fb")){

							if (interstitialAd != null && interstitialAd.isAdLoaded()) {

								interstitialAd.show();
							} else {

								historyGrid.setEnabled(false);

								Intent videoPlayIntent = new Intent(getApplicationContext(),
										MainActivity.class);
								videoPlayIntent.putStringArrayListExtra("videoPath",
										videoPathList);
								videoPlayIntent.putExtra("position",
										selectedPosition);
								videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(videoPlayIntent);
							}
						} else if (VDO_SplashScreen.adList.get(0).historyClickMode.equals("appnext")){

							if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {

								appnextInterstitial.showAd();

							} else {
								historyGrid.setEnabled(false);

								Intent videoPlayIntent = new Intent(getApplicationContext(),
										MainActivity.class);
								videoPlayIntent.putStringArrayListExtra("videoPath",
										videoPathList);
								videoPlayIntent.putExtra("position",
										selectedPosition);
								videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(videoPlayIntent);
							}

						}
					} else {
						// With click ads off in the config, every tap opens the player at once.
						historyGrid.setEnabled(false);

						Intent videoPlayIntent = new Intent(getApplicationContext(),
								MainActivity.class);
						videoPlayIntent.putStringArrayListExtra("videoPath",
								videoPathList);
						videoPlayIntent.putExtra("position",
								selectedPosition);
						videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(videoPlayIntent);
					}

				}
			});


		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.toolbar_history, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Removing the stored string and calling recreate() reruns onCreate, which then finds no
		// history and builds no adapter; favourites are left as they are.
		if (item.getItemId() == R.id.action_history_clear)
		{
			SharedPreferences preferences = getApplication().getSharedPreferences("shared_prefs5",Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = preferences.edit();
			editor.remove("historyPaths");
			editor.apply();

			recreate();
			return true;
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Looks the grid up again instead of using historyGrid, because historyGrid stays null
		// when there is no history.
		GridView historyList = findViewById(R.id.historyListView);
		historyList.setEnabled(true);
	}

	/**
	 * Creates the interstitial object in every case. The ad unit, close listener and first request
	 * are set only when ads are enabled and AppConfig.hasItems is true. An exception during setup
	 * is swallowed, and isLoaded then stays false, so taps open the player directly.
	 */
	public void loadAdmobInterstitial(){

		admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

		if (AppConfig.adsEnabled){

			try {
				if (AppConfig.hasItems){

					admobInterstitial.setAdUnitId(AppConfig.interstitialId);
					admobInterstitial.setAdListener(new AdListener() {

						@SuppressLint("WrongConstant")
						@Override
						public void onAdClosed() {

							// Both branches start the player the same way, so checkLocalAd does
							// not change what happens after the ad closes.
							if (VDO_MyApplication.adConfigs.get(0).checkLocalAd){

								historyGrid.setEnabled(false);

								Intent videoPlayIntent = new Intent(getApplicationContext(),
										MainActivity.class);
								videoPlayIntent.putStringArrayListExtra("videoPath",
										videoPathList);
								videoPlayIntent.putExtra("position",
										selectedPosition);
								videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(videoPlayIntent);

							} else {

								historyGrid.setEnabled(false);

								Intent videoPlayIntent = new Intent(getApplicationContext(),
										MainActivity.class);
								videoPlayIntent.putStringArrayListExtra("videoPath",
										videoPathList);
								videoPlayIntent.putExtra("position",
										selectedPosition);
								videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(videoPlayIntent);

							}

							// Requesting again after each close keeps an ad ready for the next
							// tap.
							requestAdmobInterstitial();
						}

						@Override
						public void onAdLoaded() {

						}

					});

					requestAdmobInterstitial();
				}
			} catch (Exception e) {

			}


		}
	}


	/**
	 * The Appnext interstitial takes its placement id from fbHistoryClickInter. Closing it opens
	 * the player at selectedPosition and loads the next ad, and an error shows a toast with the
	 * message after "===".
	 */
	public void loadAppnextInterstitial() {

		appnextInterstitial = new Interstitial(this, VDO_MyApplication.adConfigs.get(0).fbHistoryClickInter);
		appnextInterstitial.loadAd();
		appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {

			@Override
			public void onAdClosed() {


					historyGrid.setEnabled(false);

					Intent videoPlayIntent = new Intent(getApplicationContext(),
							MainActivity.class);
					videoPlayIntent.putStringArrayListExtra("videoPath",
							videoPathList);
					videoPlayIntent.putExtra("position",
							selectedPosition);
					videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(videoPlayIntent);

					// Reloading after close means a later tap can show an ad again.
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
	 * Shows an Appnext banner in banner1, using fbHistoryNativeAd as the placement id; any
	 * exception, for example when the view is absent, is ignored.
	 */
	public void loadAppnextBanner(){

		try {
			bannerView = findViewById(R.id.banner1);
			bannerView.setPlacementId(VDO_MyApplication.adConfigs.get(0).fbHistoryNativeAd);

			bannerView.loadAd(new BannerAdRequest());
			bannerView.setVisibility(View.VISIBLE);
			bannerView.setBannerListener(new BannerListener() {
				@Override
				public final void onError(AppnextError error) {
					super.onError(error);

				}
			});
		} catch (Exception e){

		}


	}

	/**
	 * Returns true only when an active network exists, is available and is connected; any
	 * exception is logged and the result stays false.
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			isAvailable =  networkInfo != null && networkInfo.isAvailable() &&
					networkInfo.isConnected();
		} catch (Exception e) {
			Log.e("Connectivity Exception", e.getMessage());
		}

		return isAvailable;
	}
	/**
	 * Creates the interstitial for fbHistoryClickInter. Dismissing it opens the player at
	 * selectedPosition and loads the next ad, and the other callbacks do nothing.
	 */
	public void loadFbInterstitial(){

		// Instantiate Interstitial ad
		interstitialAd = new InterstitialAd(this, VDO_MyApplication.adConfigs.get(0).fbHistoryClickInter);
		try {
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@SuppressLint("WrongConstant")
				@Override
				public void onInterstitialDismissed(Ad ad) {

					if (VDO_MyApplication.adConfigs.get(0).checkLocalAd){

						historyGrid.setEnabled(false);

						Intent videoPlayIntent = new Intent(getApplicationContext(),
								MainActivity.class);
						videoPlayIntent.putStringArrayListExtra("videoPath",
								videoPathList);
						videoPlayIntent.putExtra("position",
								selectedPosition);
						videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(videoPlayIntent);

					} else {
						historyGrid.setEnabled(false);

						Intent videoPlayIntent = new Intent(getApplicationContext(),
								MainActivity.class);
						videoPlayIntent.putStringArrayListExtra("videoPath",
								videoPathList);
						videoPlayIntent.putExtra("position",
								selectedPosition);
						videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(videoPlayIntent);

					}

					// Loading again after dismissal means the next tap can show an ad.
					interstitialAd.loadAd();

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

				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}
			});

			interstitialAd.loadAd();

		} catch (Exception e) {

		}

	}

	/**
	 * Initialises MobileAds, then requests a unified native ad. On load, the template view is made
	 * visible with a default TemplateStyle. No failure listener is set, so a failed load leaves
	 * the template as the layout declares it.
	 */
	public void loadAdmobNative(){

		MobileAds.initialize(this, getString(R.string.admob_appid1));

		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_nativeid1));

		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener(){

			@Override
			@SuppressLint("NewApi")
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

				templateView.setVisibility(View.VISIBLE);

				TemplateStyle styles = new TemplateStyle.Builder().build();

				templateView.setStyles(styles);
				templateView.setNativeAd(unifiedNativeAd);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		builder.build().loadAd(adRequest);
	}

	/**
	 * Releases any earlier view registration, then inflates vdo_fb_ad_unit into
	 * native_ad_container and puts an AdChoicesView at index 0 of that same container. It fills
	 * the text fields and registers the title and call-to-action button for clicks. Each call adds
	 * another unit to the container.
	 */
	private void populateFbNativeAd(NativeAd nativeAd) {
		nativeAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdContainer = findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflate the Ad view.
		fbAdView = (LinearLayout) inflater.inflate(R.layout.vdo_fb_ad_unit, nativeAdContainer, false);
		nativeAdContainer.addView(fbAdView);

		// Create native UI using the ad metadata.
		LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
		AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
		adChoicesContainer.addView(adChoicesView, 0);

		// These lookups go through the whole activity, so they find the fields of the unit just
		// added only while each id occurs once in the layout.
		AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE keeps the button's space in the layout when the ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		nativeAd.registerViewForInteraction(
				fbAdView,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);

	}

	/**
	 * Adapter with one row per history path. Duration, thumbnail, resolution and size come from
	 * static maps in LauncherActivity keyed by path, and the favourite state comes from the outer
	 * savedFavorites.
	 */
	class HistoryAdapter extends ArrayAdapter<String>
	{
		Context context;
		ArrayList<String> paths;
		ArrayList<String> titles;
		public HistoryAdapter(Context context, ArrayList<String> paths, ArrayList<Bitmap> bitmaps, ArrayList<String> titles)
		{
			super(context, R.layout.vdo_history_child_view, R.id.titleText, paths);
			this.context = context;
			this.paths = paths;
			this.titles = titles;
		}

		@Override
		public int getCount(){
			// Count follows paths, which is the same list as videoPathList.
			return paths.size();
		}

		@Override
		public long getItemId(int position)
		{
			return super.getItemId(position);
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call and convertView is not reused, so each row's
			// listener and icon are set from scratch.
			View row = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.vdo_history_child_view, parent, false);
			final ImageView historyIcon = row.findViewById(R.id.bitmapView);

			final TextView titleView = row.findViewById(R.id.titleText);
			final TextView duration = row.findViewById(R.id.VideoDurationNew);
			final TextView size = row.findViewById(R.id.VideoSizeNew);
			final TextView resolution = row.findViewById(R.id.VideoResolutionNew);

			final ImageView favButton = row.findViewById(R.id.favButtonHistory);

			favButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Favourites are stored by path, not by title, so the row's own path
							// is the key.
							selectedKey = paths.get(position);

							Log.i("Checking1",selectedKey);
							Log.i("Checking1",savedFavorites.toString());

							// Copying saved entries first keeps favourites from other rows and
							// earlier sessions when the map is written back.
							if (savedFavorites.size() > 0){
								favorites.putAll(savedFavorites);
								Log.i("Checking2",favorites.toString());
							}

							// The toggle works like this: an absent key gets "1" and a filled
							// icon, a key with "1" is removed and gets an outlined icon, and any
							// other value is overwritten with "1". Each change is saved at once.
							if (favorites.size() > 0){

								if(favorites.get(selectedKey) == null){

									favorites.put(selectedKey, "1");
									saveFavorites(favorites);
									favButton.setImageResource(R.drawable.ic_favorite_black_24dp);


								} else if(favorites.get(selectedKey).compareTo("1") == 0) {

									favorites.remove(selectedKey);
									saveFavorites(favorites);
									favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);


								} else {

									favorites.put(selectedKey, "1");
									saveFavorites(favorites);
									favButton.setImageResource(R.drawable.ic_favorite_black_24dp);

								}

							} else {

								favorites.put(selectedKey, "1");
								saveFavorites(favorites);
								favButton.setImageResource(R.drawable.ic_favorite_black_24dp);

							}


						}
					});

			// Duration is keyed through videoPathList, while the other lookups use paths; both
			// hold the same list.
			duration.setText(LauncherActivity.videoDurations.get(videoPathList.get(position)));

			historyIcon.setImageBitmap(LauncherActivity.thumbnails.get(paths.get(position)));
			String title=titles.get(position);

			// Names longer than 25 characters are cut to their first 22 plus "...", so a
			// 30-character name shows as 25 characters.
			if (title.length() > 25){
				title = title.substring(0,22) + "...";
			}

			// The icon is filled only when the saved value is "1". Since saveFavorites reloads
			// savedFavorites, a redrawn row shows the latest saved state.
			if (savedFavorites.get(paths.get(position)) == null){
				favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
			} else {
				if (savedFavorites.get(paths.get(position)).compareTo("1") == 0){
					favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
				} else {
					favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
				}
			}

			titleView.setText(title);
			resolution.setText(LauncherActivity.videoResolutions.get(paths.get(position)));

			// A path missing from fileSizes shows as "null MB", because String.valueOf turns a
			// null object into "null".
			size.setText(String.valueOf(LauncherActivity.fileSizes.get(paths.get(position))) + " MB");

			return row;
		}

		@Override
		public String getItem(int position)
		{
			return super.getItem(position);
		}


	}




	/**
	 * Writes the map as a JSON object, such as {"/sdcard/a.mp4":"1"}, under "My_map", then reloads
	 * savedFavorites so redrawn rows and the next toggle see the new state.
	 */
	public void saveFavorites(Map<String,String> map){



		SharedPreferences preferences = getApplicationContext().getSharedPreferences("shared_prefs_restore_fav",Context.MODE_PRIVATE);

		if (preferences != null) {
			JSONObject jsonObject = new JSONObject(map);
			String jsonString = jsonObject.toString();
			SharedPreferences.Editor editor = preferences.edit();
			editor
					.remove("My_map")
					.apply();

			// The remove and the put share one editor; the apply that follows writes the new
			// string.
			editor.putString("My_map", jsonString);


			editor.apply();

			// Reloading here keeps savedFavorites matched to what was just stored.
			loadFavorites();

		}

	}

}
