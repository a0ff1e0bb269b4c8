/*
 * Sets up multidex and a default font when the process starts, and on demand downloads per-package
 * ad settings, turning each returned entry into an AdConfig. A screen calls setDataListener, which
 * stores the listener and posts the package name to the config endpoint. The async response
 * handler parses the data array and appends one AdConfig per element to the shared adConfigs list.
 * It also copies the first element's ids and links into AppConfig and then calls onDataLoaded. The
 * mode and flag fields are scratch storage reused across loop iterations, and getAppContext
 * exposes the instance stored in onCreate.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.leakcanary.LeakCanary;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class VDO_MyApplication extends Application {
    /**
     * Set only in onCreate and only outside the LeakCanary analyzer process; it stays null before
     * onCreate and in that process, and getAppContext then returns that null.
     */
    private static VDO_MyApplication instance;
    /**
     * Holds the same list object that VDO_SplashScreen.adList referred to when this class was
     * initialized, so every AdConfig added in loadAppConfig is visible through that list; nothing
     * here clears it, so repeated loads append rather than replace.
     */
    public static ArrayList<AdConfig> adConfigs = VDO_SplashScreen.adList;
    /**
     * One client reused for every config request; requests run asynchronously and the result
     * arrives later in the handler callback, not as a return value.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the success field of the most recent reply; it starts at 0, and only the value 1 lets
     * the data array be read.
     */
    int successCode = 0;
    /**
     * Single listener slot: a later setDataListener call replaces the earlier listener, which then
     * receives no callback even for a request it started.
     */
    private VDO_MyApplication.OnDataLoadedListener listener;
    /**
     * Per-placement mode strings, overwritten for each array element; after a load they hold the
     * last element's values, while each AdConfig keeps the values that were current in its own
     * iteration.
     */
    String startAppMode;
    String startOneNativeMode;
    String splashFullNativeMode;
    String startFullNativeMode;
    String startTwoNativeMode;
    String exitNativeMode;
    String startTwoBannerMode;
    String launchNativeMode;
    String launchBannerMode;
    String favNativeMode;
    String historyNativeMode;
    String statusSaverNativeMode;
    String splashMode;
    String tapToStartMode;
    String startTwoShowingMode;
    String tapToStartTwoMode;
    String fourBtnMode;
    String listClickMode;
    String historyClickMode;
    String favouriteMode;
    String statusSaverMode;
    String exitBtnMode;
    /**
     * Per-placement on/off flags, written the same way as the mode strings, so only the final
     * element's values remain in these fields after the loop.
     */
    boolean checkLocalAd;
    boolean startAppFlag;
    boolean startOneNativeFlag;
    boolean splashFullNativeFlag;
    boolean startFullNativeFlag;
    boolean startTwoNativeFlag;
    boolean exitNativeFlag;
    boolean startTwoBannerFlag;
    boolean launchNativeFlag;
    boolean launchBannerFlag;
    boolean favNativeFlag;
    boolean historyNativeFlag;
    boolean statusSaverNativeFlag;
    boolean splashFlag;
    boolean tapToStartFlag;
    boolean startTwoShowingFlag;
    boolean tapToStartTwoFlag;
    boolean fourBtnFlag;
    boolean listClickFlag;
    boolean historyClickFlag;
    boolean favouriteFlag;
    boolean statusSaverFlag;
    boolean exitBtnFlag;

    // Fetches the remote ad configuration for this package and notifies the listener.
    private void loadAppConfig() {
        // The request body carries a single form parameter, packagename, set to this app's package
        // name.
        RequestParams params = new RequestParams();
        String packageName = getApplicationContext().getPackageName();
        params.put("packagename", packageName);
        // The endpoint comes from the config.url system property when it is set, otherwise from
        // the built-in default; the callback runs after this method has already returned.
        httpClient.post(System.getProperty("config.url", "https://config.example/api/config.php"), params, new JsonHttpResponseHandler() {
            // Only the JSONObject form of onSuccess is overridden and there is no onFailure
            // override, so a failed request never reaches the listener.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Logs the whole reply at error level, every id it contains included.
                Log.e("Response : ", response.toString());
                try {
                    // Re-parses the reply's string form into a new JSONObject; getInt throws
                    // JSONException when success is missing or not numeric, which jumps straight
                    // to the catch.
                    JSONObject responseObject = new JSONObject(response + "");
                    successCode = responseObject.getInt("success");

                    // Any other success value, for example 0 or 2, leaves adConfigs and AppConfig
                    // untouched and the listener uncalled.
                    if(successCode==1){
                        // getJSONArray throws when data is absent or not an array; an empty array
                        // adds nothing to the list but still reaches the listener call.
                        JSONArray jsonArray = responseObject.getJSONArray("data");

                        // Each element yields one AdConfig. Every key below is read with getString
                        // or getBoolean, which throw on a missing key, so a single missing field
                        // ends the loop: AdConfigs from earlier elements stay in the list and the
                        // listener is not called.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Log.i("ARRAY : ", "" + jsonObject);

                            // getBoolean accepts a JSON boolean or the strings true and false in
                            // any letter case; any other value throws.
                            checkLocalAd = jsonObject.getBoolean("check_localad");
                            startAppMode = jsonObject.getString("startappmode");
                            startAppFlag = jsonObject.getBoolean("startappflag");

                            // These ids are locals. The AdMob ones go into this element's
                            // AdConfig, while startAppId is never set on the AdConfig and reaches
                            // AppConfig only from the first element.
                            String startAppId = jsonObject.getString("startappid");
                            String admobAppId = jsonObject.getString("admob_appid");
                            String admobInterId = jsonObject.getString("admob_interid");
                            String admobBannerId = jsonObject.getString("admob_bannerid");
                            String admobNativeAd = jsonObject.getString("admob_nativeid");

                            // Each placement below is read as a triple: a mode string and a flag
                            // kept in fields, and an id with an fb_ prefixed key kept as a local.
                            startOneNativeMode = jsonObject.getString("startonenativemode");
                            startOneNativeFlag = jsonObject.getBoolean("startonenativeflag");
                            String startOneNativId = jsonObject.getString("fb_startonenativead");

                            splashFullNativeMode = jsonObject.getString("splashfullnativemode");
                            splashFullNativeFlag = jsonObject.getBoolean("splashfullnativeflag");
                            String splashFullNativId = jsonObject.getString("fb_splashfullnativead");

                            startFullNativeMode = jsonObject.getString("startfullnativemode");
                            startFullNativeFlag = jsonObject.getBoolean("startfullnativeflag");
                            String startFullNativId = jsonObject.getString("fb_startfullnativead");

                            startTwoNativeMode = jsonObject.getString("starttwonativemode");
                            startTwoNativeFlag = jsonObject.getBoolean("starttwonativeflag");
                            String startTwoNativId = jsonObject.getString("fb_starttwonativead");

                            exitNativeMode = jsonObject.getString("exitnativemode");
                            exitNativeFlag = jsonObject.getBoolean("exitnativeflag");
                            String exitNativId = jsonObject.getString("fb_exitnativead");

                            launchNativeMode = jsonObject.getString("launchnativemode");
                            launchNativeFlag = jsonObject.getBoolean("launchnativeflag");
                            String launchNativId = jsonObject.getString("fb_launchnativead");

                            favNativeMode = jsonObject.getString("favnativemode");
                            favNativeFlag = jsonObject.getBoolean("favnativeflag");
                            String favNativId = jsonObject.getString("fb_favnativead");

                            historyNativeMode = jsonObject.getString("historynativemode");
                            historyNativeFlag = jsonObject.getBoolean("historynativeflag");
                            String historyNativId = jsonObject.getString("fb_historynativead");

                            // Keys must match the server's spelling exactly, here satussaver for
                            // the statusSaver fields; a mismatched key throws and stops the loop.
                            statusSaverNativeMode = jsonObject.getString("satussavernativemode");
                            statusSaverNativeFlag = jsonObject.getBoolean("satussavernativeflag");
                            String statusSaverNativId = jsonObject.getString("fb_satussavernativead");

                            startTwoBannerMode = jsonObject.getString("starttwobannermode");
                            startTwoBannerFlag = jsonObject.getBoolean("starttwobannerflag");
                            String startTwoBannerId = jsonObject.getString("fb_starttwobannerad");

                            launchBannerMode = jsonObject.getString("launchbannermode");
                            launchBannerFlag = jsonObject.getBoolean("launchbannerflag");
                            String launchBannerId = jsonObject.getString("fb_launchbanneread");

                            // From here to exitbtn the id keys end in inter instead of nativead or
                            // bannerad.
                            splashMode = jsonObject.getString("splashmode");
                            splashFlag = jsonObject.getBoolean("splashflag");
                            String splashInter = jsonObject.getString("fb_splash_inter");

                            tapToStartMode = jsonObject.getString("taptostartmode");
                            tapToStartFlag = jsonObject.getBoolean("taptostartflag");
                            String tapToStartInter = jsonObject.getString("fb_taptostartinter");

                            startTwoShowingMode = jsonObject.getString("starttwoshowingmode");
                            startTwoShowingFlag = jsonObject.getBoolean("starttwoshowingflag");
                            String startTwoShowingInter = jsonObject.getString("fb_starttwoshowinginter");

                            tapToStartTwoMode = jsonObject.getString("taptostarttwomode");
                            tapToStartTwoFlag = jsonObject.getBoolean("taptostarttwoflag");
                            String tapToStartTwoInter = jsonObject.getString("fb_taptostarttwointer");

                            fourBtnMode = jsonObject.getString("fourbtnmode");
                            fourBtnFlag = jsonObject.getBoolean("fourbtnflag");
                            String fourBtnInter = jsonObject.getString("fb_fourbtninter");

                            listClickMode = jsonObject.getString("listclickmode");
                            listClickFlag = jsonObject.getBoolean("listclickflag");
                            String listClickInter = jsonObject.getString("fb_listclickinter");

                            historyClickMode = jsonObject.getString("historyclickmode");
                            historyClickFlag = jsonObject.getBoolean("historyclickflag");
                            String historyClickInter = jsonObject.getString("fb_historyclickinter");

                            favouriteMode = jsonObject.getString("favouritemode");
                            favouriteFlag = jsonObject.getBoolean("favouriteflag");
                            String favouriteInter = jsonObject.getString("fb_favouriteinter");

                            statusSaverMode = jsonObject.getString("satussavermode");
                            statusSaverFlag = jsonObject.getBoolean("satussaverflag");
                            String statusSaverInter = jsonObject.getString("fb_satussaverinter");

                            exitBtnMode = jsonObject.getString("exitbtnmode");
                            exitBtnFlag = jsonObject.getBoolean("exitbtnflag");
                            String exitBtnInter = jsonObject.getString("fb_exitbtninter");

                            // Both links go into every element's AdConfig, but only the first
                            // element's pair is copied into AppConfig.
                            String companyMoreApps = jsonObject.getString("moreapps");
                            String privacyPolicy = jsonObject.getString("privacypolicy");

                            // A new AdConfig for each element, filled entirely from this
                            // iteration's reads; nothing leaks over from a previous element
                            // because every field and local is reassigned before these setters
                            // run.
                            AdConfig adConfig = new AdConfig();

                            adConfig.setCheckLocalAd(checkLocalAd);
                            adConfig.setStartAppMode(startAppMode);
                            adConfig.setStartAppFlag(startAppFlag);
                            adConfig.setAdmobInterId(admobInterId);
                            adConfig.setAdmobAppId(admobAppId);
                            adConfig.setAdmobBannerId(admobBannerId);
                            adConfig.setAdmobNativeId(admobNativeAd);

                            adConfig.setStartOneNativeMode(startOneNativeMode);
                            adConfig.setSplashFullNativeMode(splashFullNativeMode);
                            adConfig.setStartFullNativeMode(startFullNativeMode);
                            adConfig.setStartTwoNativeMode(startTwoNativeMode);
                            adConfig.setExitNativeMode(exitNativeMode);
                            adConfig.setStartTwoBannerMode(startTwoBannerMode);
                            adConfig.setLaunchNativeMode(launchNativeMode);
                            adConfig.setLaunchBannerMode(launchBannerMode);
                            adConfig.setFavNativeMode(favNativeMode);
                            adConfig.setHistoryNativeMode(historyNativeMode);
                            adConfig.setSatusSaverNativeMode(statusSaverNativeMode);

                            adConfig.setSplashMode(splashMode);
                            adConfig.setTapToStartMode(tapToStartMode);
                            adConfig.setStartTwoShowingMode(startTwoShowingMode);
                            adConfig.setTapToStartTwoMode(tapToStartTwoMode);
                            adConfig.setFourBtnMode(fourBtnMode);
                            adConfig.setListClickMode(listClickMode);
                            adConfig.setHistoryClickMode(historyClickMode);
                            adConfig.setFavouriteMode(favouriteMode);
                            adConfig.setSatusSaverMode(statusSaverMode);
                            adConfig.setExitBtnMode(exitBtnMode);

                            adConfig.setStartOneNativeFlag(startOneNativeFlag);
                            adConfig.setSplashFullNativeFlag(splashFullNativeFlag);
                            adConfig.setStartFullNativeFlag(startFullNativeFlag);
                            adConfig.setStartTwoNativeFlag(startTwoNativeFlag);
                            adConfig.setExitNativeFlag(exitNativeFlag);
                            adConfig.setLaunchNativeFlag(launchNativeFlag);
                            adConfig.setStartTwoBannerFlag(startTwoBannerFlag);
                            adConfig.setLaunchBannerFlag(launchBannerFlag);
                            adConfig.setFavNativeFlag(favNativeFlag);
                            adConfig.setHistoryNativeFlag(historyNativeFlag);
                            adConfig.setSatusSaverNativeFlag(statusSaverNativeFlag);
                            adConfig.setSplashFlag(splashFlag);
                            adConfig.setTapToStartFlag(tapToStartFlag);
                            adConfig.setStartTwoShowingFlag(startTwoShowingFlag);
                            adConfig.setTapToStartTwoFlag(tapToStartTwoFlag);
                            adConfig.setFourBtnFlag(fourBtnFlag);
                            adConfig.setListClickFlag(listClickFlag);
                            adConfig.setHistoryClickFlag(historyClickFlag);
                            adConfig.setFavouriteFlag(favouriteFlag);
                            adConfig.setSatusSaverFlag(statusSaverFlag);
                            adConfig.setExitBtnFlag(exitBtnFlag);

                            adConfig.setFbStartOneNativeAd(startOneNativId);
                            adConfig.setFbSplashFullNativeAd(splashFullNativId);
                            adConfig.setFbStartFullNativeAd(startFullNativId);
                            adConfig.setFbStartTwoNativeAd(startTwoNativId);
                            adConfig.setFbExitNativeAd(exitNativId);
                            adConfig.setFbLaunchNativeAd(launchNativId);
                            adConfig.setFbStartTwoBannerAd(startTwoBannerId);
                            adConfig.setFbLaunchBannerAd(launchBannerId);
                            adConfig.setFbFavNativeAd(favNativId);
                            adConfig.setFbHistoryNativeAd(historyNativId);
                            adConfig.setFbSatusSaverNativeAd(statusSaverNativId);
                            adConfig.setFbSplashInter(splashInter);
                            adConfig.setFbTapToStartInter(tapToStartInter);
                            adConfig.setFbStartTwoShowingInter(startTwoShowingInter);
                            adConfig.setFbTapToStartTwoInter(tapToStartTwoInter);
                            adConfig.setFbFourBtnInter(fourBtnInter);
                            adConfig.setFbListClickInter(listClickInter);
                            adConfig.setFbHistoryClickInter(historyClickInter);
                            adConfig.setFbFavouriteInter(favouriteInter);
                            adConfig.setFbSatusSaverInter(statusSaverInter);
                            adConfig.setFbExitBtnInter(exitBtnInter);

                            adConfig.setMoreApps(companyMoreApps);
                            adConfig.setPrivacyPolicy(privacyPolicy);

                            // Only index 0 feeds the static AppConfig: with three elements,
                            // AppConfig.interstitialId gets the first element's admob_interid
                            // while adConfigs grows by three.
                            if (i == 0) {
                                AppConfig.interstitialId = admobInterId;
                                AppConfig.startAppId = startAppId;
                                AppConfig.moreApps = companyMoreApps;
                                AppConfig.privacyPolicy = privacyPolicy;
                                // hasItems already starts true, so this write changes it only if
                                // other code has set it false in the meantime.
                                AppConfig.hasItems = true;
                            }
                            // Added after the AppConfig copy, so list order matches the data array
                            // order, after any entries left by earlier loads.
                            adConfigs.add(adConfig);
                        }
                        // Runs once per successful load, after every element is in adConfigs, so
                        // the listener can read the complete list; a null listener simply gets no
                        // callback.
                        if (listener != null) {
                            listener.onDataLoaded();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only printed: elements added before it stay in adConfigs,
                    // AppConfig may already hold the first element's values, and no callback
                    // follows.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Callback registered through setDataListener; it fires only after a reply with success 1 has
     * been parsed without error.
     */
    public interface OnDataLoadedListener {
        void onDataLoaded();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load before any other Application code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the framework; no state here depends on the configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LeakCanary runs its heap analysis in a separate process of this app; that process skips
        // the font setup and leaves instance null.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            // Makes Roboto Light from the app's assets the default font, with R.attr.fontPath as
            // the attribute layouts use to name a different font file.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Roboto-Light.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
            instance = this;
        }
    }

    @Override
    public void onLowMemory() {
        // Only delegates; nothing held here is released, adConfigs included.
        super.onLowMemory();
    }

    public static Context getAppContext() {
        // Static access for code without a Context of its own; callers get null in the cases
        // described for instance.
        return instance;
    }

    public void setDataListener(VDO_MyApplication.OnDataLoadedListener listener) {
        // The listener must be stored before loadAppConfig because the reply arrives later and
        // reads this field then. Each call starts a new request, so calling this twice appends two
        // sets of entries and notifies the second listener twice.
        this.listener = listener;
        loadAppConfig();
    }
}
