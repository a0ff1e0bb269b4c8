/*
 * Static settings shared across the process; VDO_MyApplication fills the ids and links from the
 * first remote config entry.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

public class AppConfig {
    public static boolean hasItems = true;
    public static boolean adsEnabled = true;
    public static String startAppId;
    public static String interstitialId;
    public static String moreApps;
    public static String privacyPolicy;
}
