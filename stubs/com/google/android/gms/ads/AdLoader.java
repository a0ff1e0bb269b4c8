// Stand-in for Google Mobile Ads: loads one native ad whose texts name the ad unit id, posted to
// the main looper; an empty ad unit id, or no active network, reports a failure to the AdListener
// instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is never read, so test devices change nothing, and no server is asked: any
     * non-empty unit id loads when a network is up, where the SDK can still fail for lack of an
     * ad.
     */
    public void loadAd(AdRequest request) {
        String id = builder.adUnitId;
        ConnectivityManager network = (ConnectivityManager) builder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean offline = network.getActiveNetworkInfo() == null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty() || offline) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(offline ? 2 : 1); // network error or invalid request
                }
            } else if (builder.unifiedListener != null) {
                builder.unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(id));
            } else if (builder.appInstallListener != null) {
                builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(id));
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
