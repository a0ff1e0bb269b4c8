/*
 * Runs the launch screen. Once storage permission is in place, it posts the app's package name to
 * a remote config endpoint, turns each returned JSON element into an AdConfig in the static
 * adList, and copies the first element's ids into AppConfig. At the same time a 7 second Timer
 * waits to open VDO_Start_Activity and finish the splash as a fallback. When the config arrives,
 * entry 0 picks a splash interstitial (Facebook, AdMob or Appnext), a full-screen AdMob native
 * dialog, or both; each path cancels the timer before its ad starts and opens the start screen
 * when the ad is closed, tapped or fails. A failed request stores a default entry and opens the
 * start screen at once.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields carry state between the config callback, the ad callbacks, the permission result and
 * the fallback timer.
 */
public class VDO_SplashScreen extends AppCompatActivity {

    /**
     * One client per activity instance; fetchAppConfig is the only caller.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    private Context context;
    /**
     * Holds the last parsed "success" value. Only 1 leads to parsing the data array.
     */
    int success=0;
    /**
     * Static, so it outlives this activity and keeps entries across launches in the same process.
     * Every ad path here reads only entry 0.
     */
    public static ArrayList<AdConfig> adList = new ArrayList<>();
    /**
     * Set by scheduleTimeoutStart and cancelled by onSuccess, onFailure and onDestroy. A null
     * check guards each cancel, because the timer does not exist until the permission step has
     * passed.
     */
    private Timer timer;
    /**
     * Written true only by the timer task, on the Timer's own thread. Read on the main thread
     * before an ad is started. Cleared in onResume.
     */
    boolean timerExpired;
    /**
     * Like the mode and flag fields below, it ends up holding the value from the last element in
     * the loop. Each element's value is also copied into its own AdConfig.
     */
    boolean checkLocalAd;
    /**
     * Per-placement ad network names read from the config. They are overwritten for each JSON
     * element, so after the loop they belong to the last element.
     */
    String startAppMode, startOneNativeMode, splashFullNativeMode, startFullNativeMode, startTwoNativeMode, exitNativeMode, startTwoBannerMode,
            launchBannerMode, launchNativeMode, favNativeMode, satusSaverNativeMode, historyNativeMode, splashMode, tapToStartMode, startTwoShowingMode, tapToStartTwoMode, fourBtnMode,
            listClickMode, historyClickMode, favouriteMode, satusSaverMode, exitBtnMode;
    /**
     * Per-placement on/off switches, parsed from the same JSON keys and overwritten in the same
     * way as the mode strings.
     */
    boolean startAppFlag, startOneNativeFlag, splashFullNativeFlag, startFullNativeFlag, startTwoNativeFlag, launchNativeFlag, exitNativeFlag, satusSaverNativeFlag, favNativeFlag,
            historyNativeFlag, startTwoBannerFlag, launchBannerFlag, splashFlag, tapToStartFlag, startTwoShowingFlag, tapToStartTwoFlag, fourBtnFlag,listClickFlag, historyClickFlag,
            favouriteFlag, satusSaverFlag, exitBtnFlag;

    /**
     * Declared with its full package name because the unqualified name InterstitialAd is the
     * Facebook class imported above.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Shared by the AdMob interstitial and the AdMob native path. Each load callback creates a new
     * HUD, and the delayed runnable dismisses it.
     */
    KProgressHUD progressHud;
    /**
     * Spinner for the Facebook path. It is shown on load and dismissed after the 2 second wait.
     */
    private ProgressDialog progressDialog;
    Interstitial appnextInterstitial;
    /**
     * Kept in a field so the delayed runnable can reach the ad that was loaded 2 seconds earlier.
     */
    NativeAppInstallAd nativeAd;
    private InterstitialAd fbInterstitial;
    /**
     * Overlay that the Appnext path shows for 3 seconds before the ad appears.
     */
    public LinearLayout showingAdLayout;

    /**
     * Runs on the main thread from onSuccess, only after the timer was cancelled and only if it
     * had not fired. Every outcome here opens the start screen: an ad that is closed, a failed
     * load, or ads switched off. An exception thrown while setting up is caught and ignored.
     */
    private void showAdmobInterstitial() {
        try {
            // Uses the AdMob app id from entry 0. If adList is empty, get(0) throws, and the empty
            // catch below absorbs the exception.
            MobileAds.initialize(this, adList.get(0).admobAppId);

            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            // The unit id, request and listener are set only when AppConfig.adsEnabled is true.
            // Otherwise no ad comes, and the start screen opens at once.
            if (AppConfig.adsEnabled) {
                admobInterstitial.setAdUnitId(adList.get(0).admobInterId);
                // Loading starts before the listener is set. Load results arrive later on the main
                // thread, after this method has returned, so the listener is attached in time.
                admobInterstitial.loadAd(new AdRequest.Builder().build());

                admobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        // Both branches open the start screen the same way, so checkLocalAd does
                        // not change the outcome here.
                        if (adList.get(0).checkLocalAd){
                            Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();                                                                                              }
                        else{
                            Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();

                        }
                    }
                    @Override
                    public void onAdLoaded() {
                        // A modal, non-cancellable spinner covers the 2 second wait between load
                        // and show.
                        progressHud= KProgressHUD.create(VDO_SplashScreen.this);
                        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        progressHud.setLabel("Showing Ad");
                        progressHud.setCancellable(false);
                        progressHud.show();

                        // The Handler is created on the main thread, so the runnable also runs
                        // there after 2000 ms.
                        new Handler().postDelayed(new ShowAdLaterRunnable(),2000);
                    }

                    class ShowAdLaterRunnable implements Runnable {
                        @Override
                        public void run() {
                            progressHud.dismiss();
                            // Showing the ad ends in onAdClosed, which opens the start screen.
                            admobInterstitial.show();

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // A load failure goes straight to the start screen. Both branches do the
                        // same.
                        if (adList.get(0).checkLocalAd){
                            Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                        else{
                            Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();

                        }
                    }

                    // Opening the ad and leaving the app need no action. Navigation waits for
                    // onAdClosed.
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }


                });
            } else {
                // Ads are off in AppConfig, so the start screen opens right away. The timer was
                // already cancelled before this method was called.
                Intent i = new Intent(VDO_SplashScreen.this, VDO_Start_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }

        } catch (Exception e) {
        }
    }

    /**
     * True when either permission is granted. For example, write denied and read granted still
     * returns true and skips the request dialog.
     */
    private boolean hasStoragePermission() {
        int writeResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return writeResult == PackageManager.PERMISSION_GRANTED || readResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts the package name as form field "packagename" and handles the reply on the main thread.
     * The timer is started right after this call returns, so it runs while the request is in
     * flight.
     */
    private void fetchAppConfig() {
        RequestParams params = new RequestParams();
        params.put("packagename",context.getPackageName());
        // The system property "config.url" overrides the default endpoint when it is set.
        httpClient.post(System.getProperty("config.url", "https://appconfig.example/api/config.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Logs the whole response body at error level.
                Log.e("Response : ", response.toString());

                try {
                    // Parses a fresh copy of the response from its string form. getInt throws a
                    // JSONException if "success" is missing, and the catch below handles it.
                    JSONObject jobject = new JSONObject(String.valueOf(response));
                    success = jobject.getInt("success");

                    // Any other value leaves adList untouched and starts no ad, so the 7 second
                    // timer later opens the start screen.
                    if (success == 1) {
                        JSONArray jsonArr = jobject.getJSONArray("data");
                        // Clearing first makes index m of this loop match index m of adList.
                        adList.clear();
                        for (int m = 0; m < jsonArr.length(); m++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(m);

                            Log.i("ARRAY : ", "" + jsonObject);
                            // getBoolean and getString throw on a missing key. The throw ends the
                            // loop and skips the ad choice below. Entries added so far stay in
                            // adList, and the timer still navigates.
                            checkLocalAd = jsonObject.getBoolean("check_localad");
                            startAppMode = jsonObject.getString("startappmode");
                            startAppFlag = jsonObject.getBoolean("startappflag");
                            // Read for every element, but stored in AppConfig only for the first.
                            String startAppIdValue=jsonObject.getString("startappid");

                            String admobAppId = jsonObject.getString("admob_appid");
                            String admobInterId = jsonObject.getString("admob_interid");
                            String admobBannerId = jsonObject.getString("admob_bannerid");
                            String admobNativeId = jsonObject.getString("admob_nativeid");

                            startOneNativeMode = jsonObject.getString("startonenativemode");
                            startOneNativeFlag = jsonObject.getBoolean("startonenativeflag");
                            String fb_startOnenativeid = jsonObject.getString("fb_startonenativead");

                            splashFullNativeMode = jsonObject.getString("splashfullnativemode");
                            splashFullNativeFlag = jsonObject.getBoolean("splashfullnativeflag");
                            String fb_splashfullnativeid = jsonObject.getString("fb_splashfullnativead");

                            startFullNativeMode = jsonObject.getString("startfullnativemode");
                            startFullNativeFlag = jsonObject.getBoolean("startfullnativeflag");
                            String fb_startFullNativeid = jsonObject.getString("fb_startfullnativead");

                            startTwoNativeMode = jsonObject.getString("starttwonativemode");
                            startTwoNativeFlag = jsonObject.getBoolean("starttwonativeflag");
                            String fb_startTwoNativeid = jsonObject.getString("fb_starttwonativead");

                            exitNativeMode = jsonObject.getString("exitnativemode");
                            exitNativeFlag = jsonObject.getBoolean("exitnativeflag");
                            String fb_exitNativeid = jsonObject.getString("fb_exitnativead");

                            launchNativeMode = jsonObject.getString("launchnativemode");
                            launchNativeFlag = jsonObject.getBoolean("launchnativeflag");
                            String fb_launchNativeid = jsonObject.getString("fb_launchnativead");

                            favNativeMode = jsonObject.getString("favnativemode");
                            favNativeFlag = jsonObject.getBoolean("favnativeflag");
                            String fb_favNativeid = jsonObject.getString("fb_favnativead");

                            historyNativeMode = jsonObject.getString("historynativemode");
                            historyNativeFlag = jsonObject.getBoolean("historynativeflag");
                            String fb_historyNativeid = jsonObject.getString("fb_historynativead");

                            satusSaverNativeMode = jsonObject.getString("satussavernativemode");
                            satusSaverNativeFlag = jsonObject.getBoolean("satussavernativeflag");
                            String fb_satusSaverNativeid = jsonObject.getString("fb_satussavernativead");

                            startTwoBannerMode = jsonObject.getString("starttwobannermode");
                            startTwoBannerFlag = jsonObject.getBoolean("starttwobannerflag");
                            String fb_startTwoBannerid = jsonObject.getString("fb_starttwobannerad");

                            launchBannerMode = jsonObject.getString("launchbannermode");
                            launchBannerFlag = jsonObject.getBoolean("launchbannerflag");
                            String fb_launchBannerid = jsonObject.getString("fb_launchbanneread");

                            splashMode = jsonObject.getString("splashmode");
                            splashFlag = jsonObject.getBoolean("splashflag");
                            String fb_splashInter = jsonObject.getString("fb_splash_inter");

                            tapToStartMode = jsonObject.getString("taptostartmode");
                            tapToStartFlag = jsonObject.getBoolean("taptostartflag");
                            String fb_taptostartInter = jsonObject.getString("fb_taptostartinter");

                            startTwoShowingMode = jsonObject.getString("starttwoshowingmode");
                            startTwoShowingFlag = jsonObject.getBoolean("starttwoshowingflag");
                            String fb_starttwoshowingInter = jsonObject.getString("fb_starttwoshowinginter");

                            tapToStartTwoMode = jsonObject.getString("taptostarttwomode");
                            tapToStartTwoFlag = jsonObject.getBoolean("taptostarttwoflag");
                            String fb_taptostarttwoInter = jsonObject.getString("fb_taptostarttwointer");

                            fourBtnMode = jsonObject.getString("fourbtnmode");
                            fourBtnFlag = jsonObject.getBoolean("fourbtnflag");
                            String fb_fourbtnInter = jsonObject.getString("fb_fourbtninter");

                            listClickMode = jsonObject.getString("listclickmode");
                            listClickFlag = jsonObject.getBoolean("listclickflag");
                            String fb_listClickInter = jsonObject.getString("fb_listclickinter");

                            historyClickMode = jsonObject.getString("historyclickmode");
                            historyClickFlag = jsonObject.getBoolean("historyclickflag");
                            String fb_historyClickInter = jsonObject.getString("fb_historyclickinter");

                            favouriteMode = jsonObject.getString("favouritemode");
                            favouriteFlag = jsonObject.getBoolean("favouriteflag");
                            String fb_favouriteInter = jsonObject.getString("fb_favouriteinter");

                            satusSaverMode = jsonObject.getString("satussavermode");
                            satusSaverFlag = jsonObject.getBoolean("satussaverflag");
                            String fb_satusSaverInter = jsonObject.getString("fb_satussaverinter");

                            exitBtnMode = jsonObject.getString("exitbtnmode");
                            exitBtnFlag = jsonObject.getBoolean("exitbtnflag");
                            String fb_exitBtnInter = jsonObject.getString("fb_exitbtninter");

                            String moreappsVal = jsonObject.getString("moreapps");
                            String ppVal = jsonObject.getString("privacypolicy");

                            // Each element becomes one AdConfig, filled from the locals and fields
                            // just read.
                            AdConfig adcnfig = new AdConfig();

                            adcnfig.setCheckLocalAd(checkLocalAd);
                            adcnfig.setStartAppMode(startAppMode);
                            adcnfig.setStartAppFlag(startAppFlag);
                            adcnfig.setAdmobInterId(admobInterId);
                            adcnfig.setAdmobAppId(admobAppId);
                            adcnfig.setAdmobBannerId(admobBannerId);
                            adcnfig.setAdmobNativeId(admobNativeId);

                            adcnfig.setStartOneNativeMode(startOneNativeMode);
                            adcnfig.setSplashFullNativeMode(splashFullNativeMode);
                            adcnfig.setStartFullNativeMode(startFullNativeMode);
                            adcnfig.setStartTwoNativeMode(startTwoNativeMode);
                            adcnfig.setExitNativeMode(exitNativeMode);

                            adcnfig.setStartTwoBannerMode(startTwoBannerMode);
                            adcnfig.setLaunchNativeMode(launchNativeMode);
                            adcnfig.setLaunchBannerMode(launchBannerMode);
                            adcnfig.setFavNativeMode(favNativeMode);
                            adcnfig.setHistoryNativeMode(historyNativeMode);
                            adcnfig.setSatusSaverNativeMode(satusSaverNativeMode);

                            adcnfig.setSplashMode(splashMode);

                            adcnfig.setTapToStartMode(tapToStartMode);

                            adcnfig.setStartTwoShowingMode(startTwoShowingMode);

                            adcnfig.setTapToStartTwoMode(tapToStartTwoMode);
                            adcnfig.setFourBtnMode(fourBtnMode);
                            adcnfig.setListClickMode(listClickMode);
                            adcnfig.setHistoryClickMode(historyClickMode);
                            adcnfig.setFavouriteMode(favouriteMode);
                            adcnfig.setSatusSaverMode(satusSaverMode);
                            adcnfig.setExitBtnMode(exitBtnMode);

                            adcnfig.setStartOneNativeFlag(startOneNativeFlag);
                            adcnfig.setSplashFullNativeFlag(splashFullNativeFlag);
                            adcnfig.setStartFullNativeFlag(startFullNativeFlag);
                            adcnfig.setStartTwoNativeFlag(startTwoNativeFlag);
                            adcnfig.setExitNativeFlag(exitNativeFlag);

                            adcnfig.setLaunchNativeFlag(launchNativeFlag);
                            adcnfig.setStartTwoBannerFlag(startTwoBannerFlag);
                            adcnfig.setLaunchBannerFlag(launchBannerFlag);
                            adcnfig.setFavNativeFlag(favNativeFlag);
                            adcnfig.setHistoryNativeFlag(historyNativeFlag);
                            adcnfig.setSatusSaverNativeFlag(satusSaverNativeFlag);

                            adcnfig.setSplashFlag(splashFlag);

                            adcnfig.setTapToStartFlag(tapToStartFlag);

                            adcnfig.setStartTwoShowingFlag(startTwoShowingFlag);

                            adcnfig.setTapToStartTwoFlag(tapToStartTwoFlag);
                            adcnfig.setFourBtnFlag(fourBtnFlag);
                            adcnfig.setListClickFlag(listClickFlag);
                            adcnfig.setHistoryClickFlag(historyClickFlag);
                            adcnfig.setFavouriteFlag(favouriteFlag);
                            adcnfig.setSatusSaverFlag(satusSaverFlag);
                            adcnfig.setExitBtnFlag(exitBtnFlag);

                            adcnfig.setFbStartOneNativeAd(fb_startOnenativeid);
                            adcnfig.setFbSplashFullNativeAd(fb_splashfullnativeid);
                            adcnfig.setFbStartFullNativeAd(fb_startFullNativeid);
                            adcnfig.setFbStartTwoNativeAd(fb_startTwoNativeid);
                            adcnfig.setFbExitNativeAd(fb_exitNativeid);
                            adcnfig.setFbLaunchNativeAd(fb_launchNativeid);
                            adcnfig.setFbStartTwoBannerAd(fb_startTwoBannerid);
                            adcnfig.setFbLaunchBannerAd(fb_launchBannerid);
                            adcnfig.setFbFavNativeAd(fb_favNativeid);
                            adcnfig.setFbHistoryNativeAd(fb_historyNativeid);
                            adcnfig.setFbSatusSaverNativeAd(fb_satusSaverNativeid);

                            adcnfig.setFbSplashInter(fb_splashInter);
                            adcnfig.setFbTapToStartInter(fb_taptostartInter);
                            adcnfig.setFbStartTwoShowingInter(fb_starttwoshowingInter);
                            adcnfig.setFbTapToStartTwoInter(fb_taptostarttwoInter);
                            adcnfig.setFbFourBtnInter(fb_fourbtnInter);
                            adcnfig.setFbListClickInter(fb_listClickInter);
                            adcnfig.setFbHistoryClickInter(fb_historyClickInter);
                            adcnfig.setFbFavouriteInter(fb_favouriteInter);
                            adcnfig.setFbSatusSaverInter(fb_satusSaverInter);
                            adcnfig.setFbExitBtnInter(fb_exitBtnInter);

                            adcnfig.setMoreApps(moreappsVal);
                            adcnfig.setPrivacyPolicy(ppVal);

                            // Only the first element feeds the global AppConfig values. For
                            // example, with three elements, elements 1 and 2 are only added to
                            // adList.
                            if (m == 0) {

                                AppConfig.interstitialId = admobInterId;
                                AppConfig.startAppId = startAppIdValue;
                                AppConfig.moreApps = moreappsVal;
                                AppConfig.privacyPolicy = ppVal;
                                // Set only when at least one element was parsed. An empty data
                                // array leaves it as it was before.
                                AppConfig.hasItems = true;
                            }
                            adList.add(adcnfig);
                        }

                        // Only entry 0 of the static list picks the splash ad. The list was emptied
                        // before this response was added, so that entry is this response's first
                        // element, even when an earlier launch filled the list. Each branch cancels
                        // the 7 second fallback timer before starting an ad, so the timer cannot
                        // open the start screen over it. The timerExpired check skips the ad if the
                        // fallback has already navigated. A splashMode other than "fb", "admob" or
                        // "appnext" matches no branch, and the timer keeps running.
                        if (adList.get(0).splashFlag) {
                            if (adList.get(0).splashMode.equals("fb")) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (!timerExpired) {
                                    showFbInterstitial();
                                }
                            } else if (adList.get(0).splashMode.equals("admob")) {

                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (!timerExpired) {
                                    showAdmobInterstitial();
                                }

                            } else if (adList.get(0).splashMode.equals("appnext")) {

                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (!timerExpired) {
                                    showAppnextInterstitial();
                                }
                            }
                        }

                        // This check is independent of the interstitial check above. If splashFlag
                        // is true with mode "admob" and splashFullNativeFlag is true with mode
                        // "admob", both showAdmobInterstitial and showAdmobNativeDialog start.
                        if (adList.get(0).splashFullNativeFlag) {
                            if (adList.get(0).splashFullNativeMode.equals("admob")) {

                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (!timerExpired) {
                                    showAdmobNativeDialog();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // After a parse error no ad starts, and the running timer is left to open the
                    // start screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Default entry used when the request fails. Every mode and ad id is an empty
                // string and every flag is true.
                AdConfig adcnfig = new AdConfig();
                // Marks the entry as the local default, not a server entry.
                adcnfig.setCheckLocalAd(true);
                adcnfig.setAdmobInterId("");
                adcnfig.setAdmobAppId("");
                adcnfig.setAdmobBannerId("");
                adcnfig.setAdmobNativeId("");
                adcnfig.setStartOneNativeMode("");
                adcnfig.setSplashFullNativeMode("");
                adcnfig.setStartFullNativeMode("");
                adcnfig.setStartTwoNativeMode("");
                adcnfig.setExitNativeMode("");
                adcnfig.setStartTwoBannerMode("");
                adcnfig.setLaunchNativeMode("");
                adcnfig.setLaunchBannerMode("");
                adcnfig.setFavNativeMode("");
                adcnfig.setHistoryNativeMode("");
                adcnfig.setSatusSaverNativeMode("");
                // An empty splash mode matches none of the "fb", "admob" or "appnext" comparisons
                // in onSuccess.
                adcnfig.setSplashMode("");
                adcnfig.setTapToStartMode("");
                adcnfig.setStartTwoShowingMode("");
                adcnfig.setTapToStartTwoMode("");
                adcnfig.setFourBtnMode("");
                adcnfig.setListClickMode("");
                adcnfig.setHistoryClickMode("");
                adcnfig.setFavouriteMode("");
                adcnfig.setSatusSaverMode("");
                adcnfig.setExitBtnMode("");
                // All placement flags default to on. Because the modes are empty, a check that
                // needs both a flag and a matching mode does not pass.
                adcnfig.setStartOneNativeFlag(true);
                adcnfig.setSplashFullNativeFlag(true);
                adcnfig.setStartFullNativeFlag(true);
                adcnfig.setStartTwoNativeFlag(true);
                adcnfig.setExitNativeFlag(true);
                adcnfig.setLaunchNativeFlag(true);
                adcnfig.setStartTwoBannerFlag(true);
                adcnfig.setLaunchBannerFlag(true);
                adcnfig.setFavNativeFlag(true);
                adcnfig.setHistoryNativeFlag(true);
                adcnfig.setSatusSaverNativeFlag(true);
                adcnfig.setSplashFlag(true);
                adcnfig.setTapToStartFlag(true);
                adcnfig.setStartTwoShowingFlag(true);
                adcnfig.setTapToStartTwoFlag(true);
                adcnfig.setFourBtnFlag(true);
                adcnfig.setListClickFlag(true);
                adcnfig.setHistoryClickFlag(true);
                adcnfig.setFavouriteFlag(true);
                adcnfig.setSatusSaverFlag(true);
                adcnfig.setExitBtnFlag(true);
                adcnfig.setFbStartOneNativeAd("");
                adcnfig.setFbSplashFullNativeAd("");
                adcnfig.setFbStartFullNativeAd("");
                adcnfig.setFbStartTwoNativeAd("");
                adcnfig.setFbExitNativeAd("");
                adcnfig.setFbLaunchNativeAd("");
                adcnfig.setFbStartTwoBannerAd("");
                adcnfig.setFbLaunchBannerAd("");
                adcnfig.setFbFavNativeAd("");
                adcnfig.setFbHistoryNativeAd("");
                adcnfig.setFbSatusSaverNativeAd("");
                adcnfig.setFbSplashInter("");
                adcnfig.setFbTapToStartInter("");
                adcnfig.setFbStartTwoShowingInter("");
                adcnfig.setFbTapToStartTwoInter("");
                adcnfig.setFbFourBtnInter("");
                adcnfig.setFbListClickInter("");
                adcnfig.setFbHistoryClickInter("");
                adcnfig.setFbFavouriteInter("");
                adcnfig.setFbSatusSaverInter("");
                adcnfig.setFbExitBtnInter("");
                adcnfig.setMoreApps("");
                adcnfig.setPrivacyPolicy("");
                // Appended without clearing, so if an earlier launch in the same process filled
                // adList, entry 0 is still that earlier server entry.
                adList.add(adcnfig);

                // Stops the fallback so it cannot open the start screen a second time after this
                // navigation.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                Intent mainIntent = new Intent(VDO_SplashScreen.this, VDO_Start_Activity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();
                // Logged after finish. The text is "null" when the call came through the
                // JSONObject overload below with no body.
                Log.e("Response : ", res);

            }

            // A request with no response body (e.g. the server cannot be reached) arrives here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                // String.valueOf turns a null response into the text "null". The flow then
                // continues in the String overload above.
                onFailure(statusCode, headers, String.valueOf(response), t);
            }

            @Override
            public void onFinish() {
                // Adds nothing beyond the base behaviour.
                super.onFinish();
            }
        });
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult checks.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vdo_spash_screen);
        // The lookup works only after setContentView has inflated the layout.
        showingAdLayout = findViewById(R.id.showingAd);
        // Stored for hasStoragePermission, which needs a Context.
        context = this;
        try {
            // The start sequence runs only above API 21. At API 21 or below this method starts
            // neither the request nor the timer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (hasStoragePermission()) {
                    fetchAppConfig();
                    // Started after the request is sent, not after it completes, so the 7 seconds
                    // count from when the request goes out.
                    scheduleTimeoutStart();
                } else {
                    requestStoragePermission();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code used by requestStoragePermission.
        if (requestCode == 1) {
            // Both permissions must come back granted, in request order: write first, then read.
            // Any refusal finishes the splash without opening the start screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Same sequence as onCreate when the permission was already held. A first launch
                // needs both grants, while later launches pass with either one, because
                // hasStoragePermission uses OR.
                fetchAppConfig();
                scheduleTimeoutStart();
            } else {
                // Finishing here happens before any request or timer exists, so nothing else runs
                // afterward.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place the flag goes back to false. It runs on every resume, including
        // the first one right after onCreate.
        timerExpired = false;
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, for example with Back, stops the fallback timer from opening the
        // start screen afterwards.
        if (timer != null) {
            // Cancelling removes the pending task. If the task has already run, the start screen
            // was already opened.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Loads the Facebook interstitial whose placement id is entry 0's fbSplashInter. Dismissal and
     * error both open the start screen. Setup errors are caught and only logged.
     */
    public void showFbInterstitial() {
        // Uses the application context, not the activity.
        fbInterstitial = new InterstitialAd(getApplicationContext(), adList.get(0).fbSplashInter);

        // Loading begins before the listener is attached, in the same order as the AdMob path.
        fbInterstitial.loadAd();
        try {


        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Both branches are the same, so checkLocalAd does not change the outcome here.
                if (adList.get(0).checkLocalAd){
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();

                }
                // Clears the reference once the ad has been dismissed and navigation has started.
                fbInterstitial = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A load or show error opens the start screen the same way in both branches.
                if (adList.get(0).checkLocalAd){
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // setCancelable is called after show. Back still cannot close the spinner once
                // that line runs.
                progressDialog = new ProgressDialog(VDO_SplashScreen.this);
                progressDialog.setMessage("Ad Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);

                // The 2 second wait runs on a new worker thread, not the main thread. show and
                // dismiss are both called from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            // An exception from sleep or show is printed, and the dismiss below
                            // still runs.
                            fbInterstitial.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        } catch (Exception e) {
            // Logs a fixed message when listener setup throws.
            Log.d("Chack290","Error Aave Che");
        }
    }

    /**
     * Appnext splash path. Callbacks are set first, then the load starts. Close and error both
     * open the start screen. A successful load shows the overlay for 3 seconds before the ad.
     */
    public void showAppnextInterstitial() {
        // The placement id is the same fbSplashInter value that the Facebook path uses.
        appnextInterstitial = new Interstitial(this, adList.get(0).fbSplashInter);
        try {
            appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });

            appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
            });

            appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    Intent i = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
            });

            appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerID, AppnextAdCreativeType ct) {

                    // The overlay is visible while the 3 second delay runs.
                    showingAdLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAdLayout.setVisibility(View.GONE);
                            // Showing the ad ends in onAdClosed above, which navigates.
                            appnextInterstitial.showAd();
                        }
                    },3000);


                }
            });

            // Loading starts only after all four callbacks are in place.
            appnextInterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one native app-install ad. The app id and unit id come from string resources, not from
     * adList. Other native formats are not requested. A load failure opens the start screen.
     */
    public void showAdmobNativeDialog() {
        // This path uses resource ids, unlike the interstitials, which take ids from adList.
        MobileAds.initialize(this, getString(R.string.admob_appid1));
        AdLoader.Builder builder = new AdLoader.Builder(VDO_SplashScreen.this,getString(R.string.admob_nativeid1));

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                // Stored so the delayed runnable can populate the view with this ad.
                nativeAd = ad;
                progressHud= KProgressHUD.create(VDO_SplashScreen.this);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel("Showing Ad");
                progressHud.setCancellable(false);
                progressHud.show();

                // Main-thread Handler. The dialog is built 2000 ms after the ad loads.
                new Handler().postDelayed(new ShowAdLaterRunnable(),2000);
            }

            class ShowAdLaterRunnable implements Runnable {
                @Override
                public void run() {
                    progressHud.dismiss();

                    // The visible display frame is the window area not covered by system bars. It
                    // sets the dialog's minimum size.
                    Rect displayRectangle = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    AlertDialog.Builder builder = new AlertDialog.Builder(VDO_SplashScreen.this, R.style.CustomAlertDialog);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombignative, viewGroup, false);
                    // Multiplying by 1.0f keeps the full size. For example, a 1080 by 2000 frame
                    // gives a minimum of 1080 by 2000.
                    dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
                    dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.0f));

                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();

                    FrameLayout frameLayout = dialogView.findViewById(R.id.fl_adplaceholder);

                    LinearLayout nativeLayout = dialogView.findViewById(R.id.fullnative);
                    // A tap anywhere on this layout closes the dialog and opens the start screen.
                    // This is the only way out of the dialog.
                    nativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Intent mainIntent = new Intent(VDO_SplashScreen.this,VDO_Start_Activity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(mainIntent);
                            finish();
                        }
                    });


                    // A non-cancellable dialog ignores Back and outside taps, so the layout click
                    // above is the only exit.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    // The ad view is filled and attached after show. The dialog uses this same
                    // dialogView, so it shows the change.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.con_admob_big_native, null);
                    populateNativeAdView(nativeAd, adView);
                    // Removes any placeholder content before the ad view is added.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }
        });

        // Only load failure is handled. After a successful load, the app-install listener above
        // takes over.
        AdListener adLoadListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A splash interstitial started beside the dialog may already have opened it.
                if (isFinishing()) {
                    return;
                }
                Intent mainIntent = new Intent(VDO_SplashScreen.this, VDO_Start_Activity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();
            }
        };
        // The failure listener is attached before build, so it covers this single load.
        AdLoader adLoader = builder.withAdListener(adLoadListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    // Opens the start screen after 7 seconds unless an ad takes over first
    public void scheduleTimeoutStart() {
        // The task runs on the Timer's background thread, not the main thread.
        TimerTask myTask = new TimerTask() {
            @Override
            public void run() {
                // Set before navigating, so an onSuccess that arrives later sees it and starts no
                // ad.
                timerExpired = true;
                Intent mainIntent = new Intent(VDO_SplashScreen.this, VDO_Start_Activity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();
            }
        };
        // Each call makes a new Timer and overwrites the field. Only the latest timer can be
        // cancelled through it.
        timer = new Timer();
        // Fires once, 7000 ms after scheduling. It does not repeat.
        timer.schedule(myTask, 7000L);
    }

    /**
     * Binds one loaded app-install ad to the inflated ad layout. Each asset view is registered
     * with the ad view, then filled, and the ad is attached last.
     */
    private void populateNativeAdView(NativeAppInstallAd nativeAd,
                                      NativeAppInstallAdView adView) {
        // The ad view must know which child shows each asset before the assets are set.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());

        // Only the first image is used. An empty list leaves the image view as inflated.
        List<NativeAd.Image> images = nativeAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }

        // INVISIBLE hides a missing price but keeps its space, so the layout does not shift.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Missing store text is hidden the same way, keeping its space.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // A null rating hides the stars but keeps their space.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            // Shown only after the rating has been set.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after all views are set, so the ad view registers the finished layout for this
        // ad.
        adView.setNativeAd(nativeAd);
    }
}
