/*
 * Holds one set of ad settings as public fields, with one setter per field that assigns the value
 * and does nothing else. Most placements have a boolean flag and a String mode that share a stem,
 * such as exitBtnFlag and exitBtnMode. Many of them also have one or more fb-prefixed String ids
 * with the same stem. The four admob fields, checkLocalAd, moreApps and privacyPolicy stand alone.
 * Until something writes a field it keeps the Java default, so a flag reads false and a string
 * reads null.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

/**
 * One element of the remote ad configuration. Each screen reads the public fields; the splash and
 * VDO_MyApplication fill them through the setters.
 */
public class AdConfig {
    /**
     * The four admob fields are independent strings. None is checked for emptiness or format when
     * set, so any value, including null, is stored as given.
     */
    public String admobAppId;
    public String admobBannerId;
    public String admobInterId;
    public String admobNativeId;
    /**
     * This boolean has no mode or id partner. Like every flag in this class, it reads false until
     * set.
     */
    public boolean checkLocalAd;
    /**
     * A placement's flag and mode are separate fields, and setting one leaves the other untouched.
     * So exitBtnFlag can be true while exitBtnMode is still null, and readers must handle that
     * case.
     */
    public boolean exitBtnFlag;
    public String exitBtnMode;
    public boolean exitNativeFlag;
    public String exitNativeMode;
    public boolean favNativeFlag;
    public String favNativeMode;
    public boolean favouriteFlag;
    public String favouriteMode;
    /**
     * The fb-prefixed strings have no flag of their own. Each shares its stem with a Flag/Mode
     * pair: fbExitBtnInter goes with exitBtnFlag and exitBtnMode, and fbExitNativeAd goes with
     * exitNativeFlag and exitNativeMode.
     */
    public String fbExitBtnInter;
    public String fbExitNativeAd;
    public String fbFavNativeAd;
    public String fbFavouriteInter;
    public String fbFourBtnInter;
    public String fbHistoryClickInter;
    public String fbHistoryNativeAd;
    public String fbLaunchBannerAd;
    public String fbLaunchNativeAd;
    public String fbListClickInter;
    /**
     * The satusSaver spelling is part of these field and setter names and appears the same way in
     * satusSaverFlag, satusSaverMode and the satusSaverNative pair. Code that reads these members
     * must use the names exactly as written.
     */
    public String fbSatusSaverInter;
    public String fbSatusSaverNativeAd;
    public String fbSplashFullNativeAd;
    public String fbSplashInter;
    public String fbStartFullNativeAd;
    public String fbStartOneNativeAd;
    /**
     * startTwo has three placements with separate stems: banner, native and showing. Each has its
     * own flag, its own mode and its own fb-prefixed id, and none of them shares state with
     * another.
     */
    public String fbStartTwoBannerAd;
    public String fbStartTwoNativeAd;
    public String fbStartTwoShowingInter;
    public String fbTapToStartInter;
    public String fbTapToStartTwoInter;
    /**
     * fourBtn has the same shape as the other placements: a flag, a mode and, above,
     * fbFourBtnInter as its id.
     */
    public boolean fourBtnFlag;
    public String fourBtnMode;
    public boolean historyClickFlag;
    public String historyClickMode;
    public boolean historyNativeFlag;
    public String historyNativeMode;
    public boolean launchBannerFlag;
    public String launchBannerMode;
    public boolean launchNativeFlag;
    public String launchNativeMode;
    public boolean listClickFlag;
    public String listClickMode;
    /**
     * moreApps and privacyPolicy are plain strings with no flag. They stay null until set.
     */
    public String moreApps;
    public String privacyPolicy;
    public boolean satusSaverFlag;
    public String satusSaverMode;
    public boolean satusSaverNativeFlag;
    public String satusSaverNativeMode;
    /**
     * The fields are in alphabetical order, which splits some pairs. splashFlag is here, but
     * splashMode comes after the splashFullNative pair, so find a field's partner by name rather
     * than by position.
     */
    public boolean splashFlag;
    public boolean splashFullNativeFlag;
    public String splashFullNativeMode;
    public String splashMode;
    /**
     * startApp has a flag and a mode but no fb-prefixed id among these fields. tapToStart and
     * tapToStartTwo each have one.
     */
    public boolean startAppFlag;
    public String startAppMode;
    public boolean startFullNativeFlag;
    public String startFullNativeMode;
    public boolean startOneNativeFlag;
    public String startOneNativeMode;
    public boolean startTwoBannerFlag;
    public String startTwoBannerMode;
    public boolean startTwoNativeFlag;
    public String startTwoNativeMode;
    public boolean startTwoShowingFlag;
    public String startTwoShowingMode;
    public boolean tapToStartFlag;
    public String tapToStartMode;
    public boolean tapToStartTwoFlag;
    public String tapToStartTwoMode;

    /**
     * Each setter is a bare assignment, with no validation, trimming or notification. Calling it
     * has the same effect as writing the public field directly.
     */
    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobInterId(String admobInterId) {
        this.admobInterId = admobInterId;
    }

    public void setAdmobNativeId(String admobNativeId) {
        this.admobNativeId = admobNativeId;
    }

    /**
     * Boolean setters take a primitive, so this class cannot tell a value that was never supplied
     * from an explicit false.
     */
    public void setCheckLocalAd(boolean checkLocalAd) {
        this.checkLocalAd = checkLocalAd;
    }

    public void setExitBtnFlag(boolean exitBtnFlag) {
        this.exitBtnFlag = exitBtnFlag;
    }

    /**
     * String setters store the reference they receive. Passing null puts the mode back to the same
     * state as never set.
     */
    public void setExitBtnMode(String exitBtnMode) {
        this.exitBtnMode = exitBtnMode;
    }

    public void setExitNativeFlag(boolean exitNativeFlag) {
        this.exitNativeFlag = exitNativeFlag;
    }

    public void setExitNativeMode(String exitNativeMode) {
        this.exitNativeMode = exitNativeMode;
    }

    public void setFavNativeFlag(boolean favNativeFlag) {
        this.favNativeFlag = favNativeFlag;
    }

    public void setFavNativeMode(String favNativeMode) {
        this.favNativeMode = favNativeMode;
    }

    public void setFavouriteFlag(boolean favouriteFlag) {
        this.favouriteFlag = favouriteFlag;
    }

    public void setFavouriteMode(String favouriteMode) {
        this.favouriteMode = favouriteMode;
    }

    /**
     * Setters follow the field order, one per field. A new field needs its own setter if callers
     * fill the object only through setters.
     */
    public void setFbExitBtnInter(String fbExitBtnInter) {
        this.fbExitBtnInter = fbExitBtnInter;
    }

    public void setFbExitNativeAd(String fbExitNativeAd) {
        this.fbExitNativeAd = fbExitNativeAd;
    }

    public void setFbFavNativeAd(String fbFavNativeAd) {
        this.fbFavNativeAd = fbFavNativeAd;
    }

    public void setFbFavouriteInter(String fbFavouriteInter) {
        this.fbFavouriteInter = fbFavouriteInter;
    }

    public void setFbFourBtnInter(String fbFourBtnInter) {
        this.fbFourBtnInter = fbFourBtnInter;
    }

    public void setFbHistoryClickInter(String fbHistoryClickInter) {
        this.fbHistoryClickInter = fbHistoryClickInter;
    }

    public void setFbHistoryNativeAd(String fbHistoryNativeAd) {
        this.fbHistoryNativeAd = fbHistoryNativeAd;
    }

    public void setFbLaunchBannerAd(String fbLaunchBannerAd) {
        this.fbLaunchBannerAd = fbLaunchBannerAd;
    }

    public void setFbLaunchNativeAd(String fbLaunchNativeAd) {
        this.fbLaunchNativeAd = fbLaunchNativeAd;
    }

    public void setFbListClickInter(String fbListClickInter) {
        this.fbListClickInter = fbListClickInter;
    }

    public void setFbSatusSaverInter(String fbSatusSaverInter) {
        this.fbSatusSaverInter = fbSatusSaverInter;
    }

    public void setFbSatusSaverNativeAd(String fbSatusSaverNativeAd) {
        this.fbSatusSaverNativeAd = fbSatusSaverNativeAd;
    }

    public void setFbSplashFullNativeAd(String fbSplashFullNativeAd) {
        this.fbSplashFullNativeAd = fbSplashFullNativeAd;
    }

    public void setFbSplashInter(String fbSplashInter) {
        this.fbSplashInter = fbSplashInter;
    }

    public void setFbStartFullNativeAd(String fbStartFullNativeAd) {
        this.fbStartFullNativeAd = fbStartFullNativeAd;
    }

    public void setFbStartOneNativeAd(String fbStartOneNativeAd) {
        this.fbStartOneNativeAd = fbStartOneNativeAd;
    }

    public void setFbStartTwoBannerAd(String fbStartTwoBannerAd) {
        this.fbStartTwoBannerAd = fbStartTwoBannerAd;
    }

    public void setFbStartTwoNativeAd(String fbStartTwoNativeAd) {
        this.fbStartTwoNativeAd = fbStartTwoNativeAd;
    }

    public void setFbStartTwoShowingInter(String fbStartTwoShowingInter) {
        this.fbStartTwoShowingInter = fbStartTwoShowingInter;
    }

    public void setFbTapToStartInter(String fbTapToStartInter) {
        this.fbTapToStartInter = fbTapToStartInter;
    }

    public void setFbTapToStartTwoInter(String fbTapToStartTwoInter) {
        this.fbTapToStartTwoInter = fbTapToStartTwoInter;
    }

    public void setFourBtnFlag(boolean fourBtnFlag) {
        this.fourBtnFlag = fourBtnFlag;
    }

    public void setFourBtnMode(String fourBtnMode) {
        this.fourBtnMode = fourBtnMode;
    }

    public void setHistoryClickFlag(boolean historyClickFlag) {
        this.historyClickFlag = historyClickFlag;
    }

    public void setHistoryClickMode(String historyClickMode) {
        this.historyClickMode = historyClickMode;
    }

    public void setHistoryNativeFlag(boolean historyNativeFlag) {
        this.historyNativeFlag = historyNativeFlag;
    }

    public void setHistoryNativeMode(String historyNativeMode) {
        this.historyNativeMode = historyNativeMode;
    }

    public void setLaunchBannerFlag(boolean launchBannerFlag) {
        this.launchBannerFlag = launchBannerFlag;
    }

    public void setLaunchBannerMode(String launchBannerMode) {
        this.launchBannerMode = launchBannerMode;
    }

    public void setLaunchNativeFlag(boolean launchNativeFlag) {
        this.launchNativeFlag = launchNativeFlag;
    }

    public void setLaunchNativeMode(String launchNativeMode) {
        this.launchNativeMode = launchNativeMode;
    }

    public void setListClickFlag(boolean listClickFlag) {
        this.listClickFlag = listClickFlag;
    }

    public void setListClickMode(String listClickMode) {
        this.listClickMode = listClickMode;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * These setters keep the satusSaver spelling of their fields.
     */
    public void setSatusSaverFlag(boolean satusSaverFlag) {
        this.satusSaverFlag = satusSaverFlag;
    }

    public void setSatusSaverMode(String satusSaverMode) {
        this.satusSaverMode = satusSaverMode;
    }

    public void setSatusSaverNativeFlag(boolean satusSaverNativeFlag) {
        this.satusSaverNativeFlag = satusSaverNativeFlag;
    }

    public void setSatusSaverNativeMode(String satusSaverNativeMode) {
        this.satusSaverNativeMode = satusSaverNativeMode;
    }

    public void setSplashFlag(boolean splashFlag) {
        this.splashFlag = splashFlag;
    }

    public void setSplashFullNativeFlag(boolean splashFullNativeFlag) {
        this.splashFullNativeFlag = splashFullNativeFlag;
    }

    public void setSplashFullNativeMode(String splashFullNativeMode) {
        this.splashFullNativeMode = splashFullNativeMode;
    }

    /**
     * setSplashMode is the partner of setSplashFlag further up. Alphabetical order separates them
     * here as well.
     */
    public void setSplashMode(String splashMode) {
        this.splashMode = splashMode;
    }

    public void setStartAppFlag(boolean startAppFlag) {
        this.startAppFlag = startAppFlag;
    }

    public void setStartAppMode(String startAppMode) {
        this.startAppMode = startAppMode;
    }

    public void setStartFullNativeFlag(boolean startFullNativeFlag) {
        this.startFullNativeFlag = startFullNativeFlag;
    }

    public void setStartFullNativeMode(String startFullNativeMode) {
        this.startFullNativeMode = startFullNativeMode;
    }

    public void setStartOneNativeFlag(boolean startOneNativeFlag) {
        this.startOneNativeFlag = startOneNativeFlag;
    }

    public void setStartOneNativeMode(String startOneNativeMode) {
        this.startOneNativeMode = startOneNativeMode;
    }

    public void setStartTwoBannerFlag(boolean startTwoBannerFlag) {
        this.startTwoBannerFlag = startTwoBannerFlag;
    }

    public void setStartTwoBannerMode(String startTwoBannerMode) {
        this.startTwoBannerMode = startTwoBannerMode;
    }

    public void setStartTwoNativeFlag(boolean startTwoNativeFlag) {
        this.startTwoNativeFlag = startTwoNativeFlag;
    }

    public void setStartTwoNativeMode(String startTwoNativeMode) {
        this.startTwoNativeMode = startTwoNativeMode;
    }

    public void setStartTwoShowingFlag(boolean startTwoShowingFlag) {
        this.startTwoShowingFlag = startTwoShowingFlag;
    }

    public void setStartTwoShowingMode(String startTwoShowingMode) {
        this.startTwoShowingMode = startTwoShowingMode;
    }

    public void setTapToStartFlag(boolean tapToStartFlag) {
        this.tapToStartFlag = tapToStartFlag;
    }

    public void setTapToStartMode(String tapToStartMode) {
        this.tapToStartMode = tapToStartMode;
    }

    public void setTapToStartTwoFlag(boolean tapToStartTwoFlag) {
        this.tapToStartTwoFlag = tapToStartTwoFlag;
    }

    /**
     * This is the last setter. The object stays mutable after being filled, so any later setter
     * call changes what is read from then on.
     */
    public void setTapToStartTwoMode(String tapToStartTwoMode) {
        this.tapToStartTwoMode = tapToStartTwoMode;
    }
}
